// Stand-in for the game platform's data SDK (datasdk): an item shown on a page.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
}
