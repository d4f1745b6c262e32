/*
 * Declares three flags by key with defaults: a ratio of 0.05, a server address string, and a
 * switch that is off unless set.
 */
package unnamed;

public abstract class CsiFlags {

  public static final Flag csiReportingRatio =
      Flag.ofDouble("gads:csi_reporting_ratio", 0.05);
  public static final Flag csiServerUrl = Flag.ofString("gads:sdk_csi_server",
      "https://csi.gstatic.com/csi");
  public static final Flag enabledSdkCsi = Flag.ofBoolean("gads:enabled_sdk_csi", false);
}
