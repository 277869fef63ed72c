// Stand-in for the ad SDK: the shown ad.
package com.windmill.sdk.models;

public class AdInfo {
}
