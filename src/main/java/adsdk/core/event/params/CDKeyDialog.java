/*
 * Fluent builder for AppContextHolder: each setter stores one value and returns this so calls
 * chain, and build copies the current values into a new holder. Every field starts with a default,
 * so a value never set still reaches the holder; build can be called repeatedly, each call giving
 * a separate holder from the same state.
 */
package adsdk.core.event.params;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

/**
 * 用于构建AppContextHolder
 */
public class CDKeyDialog {
  public long id = 0;

  public String activity = "";

  public b adInfo2 = b.NO_VALUE;
  public c_2 adInfo = c_2.NO_VALUE;

  public a_2 container = a_2.CLICK;

  public String bindView = "";

  public long bannerView = 0;
  public CDKeyDialog(){
  }

  public CDKeyDialog setBindView(String bindView){
    this.bindView = bindView;
    return this;
  }
  public CDKeyDialog setBannerView(long bannerView){
    this.bannerView = bannerView;
    return this;
  }
  public AppContextHolder build(){
    return new AppContextHolder(id,activity,bindView,adInfo2,adInfo,container,bannerView);
  }

  public CDKeyDialog setActivity(String activity){
    this.activity = activity;
    return this;
  }

  public CDKeyDialog setAdInfo2(b adInfo2){
    this.adInfo2 = adInfo2;
    return this;
  }

  public CDKeyDialog setAdInfo(c_2 adInfo){
    this.adInfo = adInfo;
    return this;
  }

  public CDKeyDialog setId(long id){
    this.id = id;
    return this;
  }

  public CDKeyDialog setContainer(a_2 container){
    this.container = container;
    return this;
  }
}
