// Stand-in for the device identifier SDK (com.bun.miitmdid): gives the device's identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
}
