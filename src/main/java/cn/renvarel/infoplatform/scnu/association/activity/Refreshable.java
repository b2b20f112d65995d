/*
 * Declares a single refresh operation for classes that can reload their content on request.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

public interface Refreshable {

    public void refresh();

}
