// Stand-in for the ad SDK (com.windmill.sdk): the shown ad.
package com.windmill.sdk.models;

public class AdInfo {
}
