// Stand-in for the device identifier SDK: gives the device's identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
}
