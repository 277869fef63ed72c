package me.jessyan.armscomponent.commonsdk.entity;

/**
 * @desc 服务器返回的版本信息
 */
public class VersionEntity extends VersionInfo {
}
