/*
 * One entry of AppConfigEntity's VIP level list, holding an id, a name and a remark.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public class VipLevelEntity {
    private long id;
    private String name;
    private String remark;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }
}
