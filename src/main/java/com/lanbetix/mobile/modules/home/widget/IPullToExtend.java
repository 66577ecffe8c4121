package com.lanbetix.mobile.modules.home.widget;

/**
 * IPullToExtend 接口
 */
public interface IPullToExtend {

    
    /**
     * set header can be pull refresh
     * 
     * @param pullRefreshEnabled
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled);
    
    /**
     * Paired with the setter above. Header and footer switches are independent.
     */
    public boolean isPullRefreshEnabled();
    
    
    /**
     * set footer can be pull upload
     * 
     * @param pullLoadEnabled
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled);
  
    public boolean isPullLoadEnabled();
    
    /**
     * The layouts the container moves for a pull at the top and at the bottom.
     */
    public ExtendLayout getHeaderExtendLayout();

    public ExtendLayout getFooterExtendLayout();

}
