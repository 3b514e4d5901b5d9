/*
 * Carries seven values for one ad event, all set at once by the constructor and read back through
 * getters; EmptyMarker.buildParams reads them when turning a holder into parameters.
 */
package adsdk.core.event.params;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class AppContextHolder {
  public long id;

  public String activity;


  public b adInfo2;
  public c_2 adInfo;
  public a_2 container;

  public String bindView;

  public long bannerView;

  /**
   * Arguments come in a different order from the field declarations, so callers such as
   * CDKeyDialog.build must follow this signature, not the field list.
   */
  public AppContextHolder(long id, String activity, String bindView,b adInfo2,c_2 adInfo, a_2 container, long bannerView){
    this.id = id;
    this.activity = activity;
    this.bindView = bindView;
    this.adInfo2 = adInfo2;
    this.adInfo = adInfo;
    this.container = container;
    this.bannerView = bannerView;
  }

  public long getBannerView() {
    return bannerView;
  }

  public a_2 getContainer() {
    return container;
  }

  public c_2 getAdInfo() {
    return adInfo;
  }

  public String getBindView() {
    return bindView;
  }

  public b getAdInfo2() {
    return adInfo2;
  }

  public long getId() {
    return id;
  }

  public String getActivity() {
    return activity;
  }
}
