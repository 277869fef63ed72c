package me.jessyan.armscomponent.commonservice.ads.bean;

/**
 * @desc 广告信息
 */
public class AdInfoEntity {
}
