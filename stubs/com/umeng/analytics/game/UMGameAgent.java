// Stand-in for Umeng game analytics (com.umeng.analytics.game): each call is kept by MobclickAgent.record.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.record("UMGameAgent.init");
    }

    public static void startLevel(String level) {
        MobclickAgent.record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.record("setPlayerLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        MobclickAgent.record("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        MobclickAgent.record("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int number, double price) {
        MobclickAgent.record("buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        MobclickAgent.record("use " + item + " " + number + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        MobclickAgent.record("bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int num, double price, int trigger) {
        MobclickAgent.record("bonus " + item + " " + num + " " + price + " " + trigger);
    }
}
