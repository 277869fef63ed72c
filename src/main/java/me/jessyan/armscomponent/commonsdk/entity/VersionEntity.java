/*
 * Data type of api/version; it adds nothing to VersionInfo.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public class VersionEntity extends VersionInfo {
}
