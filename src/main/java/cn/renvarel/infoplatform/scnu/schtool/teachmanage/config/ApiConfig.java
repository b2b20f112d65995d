/*
 * Holds the teaching-management API root address in a changeable static field.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.config;

public final class ApiConfig {

    /**
     * 教务管理接口根路径
     */
    public static String baseUrl = "http://campus.example/" +
            "index.php/";

}
