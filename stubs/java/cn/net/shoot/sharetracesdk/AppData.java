// Stand-in for the install-tracing SDK: the params an install came with.
package cn.net.shoot.sharetracesdk;

public class AppData {
    private final String mParamsData;

    AppData(String paramsData) {
        mParamsData = paramsData;
    }

    public String getParamsData() {
        return mParamsData;
    }

    @Override
    public String toString() {
        return "AppData{paramsData='" + mParamsData + "'}";
    }
}
