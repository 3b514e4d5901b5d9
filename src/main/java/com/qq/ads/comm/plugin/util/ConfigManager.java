/*
 * Holds a JSON config, several string arrays and a concurrent count map, but keeps no logic in
 * Java: every method forwards its arguments with a fixed index to gdtadv and returns what comes
 * back. The gdtadv variant follows the return type: getVresult for void, getZresult for boolean,
 * getIresult for int and getobjresult for objects. Instance methods pass this with a second
 * argument of 0, while static ones pass the manager given to them, or nothing, with 1. The
 * constructor runs init, so every instance has gone through index 291 before any other call
 * reaches it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.report.ReportContext;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

// Method bodies are dispatched by index to the native gdtadv runtime.
public class ConfigManager {
  /**
   * Decoded once, when the class is initialized.
   */
  public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 236);
  /**
   * The listener list and the count map are concurrent collections, so they can be read and
   * changed from several threads without outside locking.
   */
  public CopyOnWriteArrayList<String> listeners;
  public String[] keys;
  public String[] names;
  public String[] values;
  public String[] tags;
  public ConcurrentHashMap<String, Integer> counts;
  public JSONObject config;
  public boolean enabled;

  public ConfigManager() {
    init();
  }
  private void reportEvent(int level, String msg, String callerClazz, int stackDeep, ReportContext reportContext){
    gdtadv.getVresult(278,0,this, level,msg,callerClazz,stackDeep,reportContext);
  }
  private void logPair(String optLog, String callerKey) {
    gdtadv.getVresult(279,0,this, optLog,callerKey);
  }
  private void logTriple(String optLog, String reportKey, String callerKey, int stackDeep) {
    gdtadv.getVresult(280,0,this, optLog, reportKey,callerKey,stackDeep);
  }
  private boolean isLoggable(int logLevel, StackTraceElement[] elements, String reportKey, String[] stackBuilder, int stackIndex) {
    return gdtadv.getZresult(281,0,this, logLevel, elements, reportKey, stackBuilder,stackIndex);
  }
  /**
   * A null manager is passed on unchanged, and whatever gdtadv does with it decides the result.
   */
  public static boolean checkLoggable(ConfigManager manager, int logLevel, StackTraceElement[] elements, String reportKey, String[] stackBuilder, int stackIndex) {
    return gdtadv.getZresult(282,1,manager, logLevel, elements, reportKey, stackBuilder,stackIndex);
  }
  public static boolean checkCaller(ConfigManager manager, StackTraceElement[] elements, String callerKey,int stackDeep) {
    return gdtadv.getZresult(283,1,manager, elements,callerKey,stackDeep);
  }
  private boolean checkStack(StackTraceElement[] elements, String callerKey, int stackDeep) {
    return gdtadv.getZresult(284,0,this, elements,callerKey,stackDeep);
  }
  private boolean appendStack(StackTraceElement[] elements, StringBuilder sb, boolean isNameDeclared, String callerKey) {
    return gdtadv.getZresult(285,0,this, elements, sb, isNameDeclared,callerKey);
  }
  public static String[] getNames(ConfigManager manager) {
    return (String[]) gdtadv.getobjresult(286,1,manager);
  }
  private void logInfo(String msg, String det){
    gdtadv.getVresult(287,0,this, msg,det);
  }
  private void logInfoWithLevel(String msg, String det, String confName,int level){
    gdtadv.getVresult(288,0,this, msg,det,confName,level);
  }

  public static ConfigManager getInstance() {
    // The result is cast, so any other type coming back throws ClassCastException; nothing here
    // ties it to SingletonHolder.
    return (ConfigManager) gdtadv.getobjresult(289,1);
  }

  public static class SingletonHolder {
    /**
     * Created when SingletonHolder is first initialized, which the JVM does once under its
     * class-initialization lock.
     */
    public static ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager get() {
      return INSTANCE;
    }
  }
  
  private void logError(String errorMsg) {
    gdtadv.getVresult(290,0,this, errorMsg);
  }
  
  private void init() {
    gdtadv.getVresult(291,0,this);
  }

  private void loadConfig(String configStr) {
    gdtadv.getVresult(292,0,this, configStr);
  }

  public int getIndex(String key) {
    return gdtadv.getIresult(293,0,this, key);
  }
  public void flush(){
    gdtadv.getVresult(294,0,this);
  }

  public void putCount(String name, int count) {
    gdtadv.getVresult(295,0,this, name, count);
  }
  public int size() {
    return gdtadv.getIresult(296,0,this);
  }
  public int countOf(String name) {
    return gdtadv.getIresult(297,0,this, name);
  }
}
