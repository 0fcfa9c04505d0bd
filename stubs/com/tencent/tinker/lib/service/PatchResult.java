/*
 * Stand-in for Tinker's com.tencent.tinker.lib.service.PatchResult (hot fixes), which no registry
 * serves: the outcome of applying a patch, as the result service is told it.
 */
package com.tencent.tinker.lib.service;

public class PatchResult implements java.io.Serializable {
    public boolean isSuccess;
    public boolean isUpgradePatch;
    public String patchTinkerID;
}
