/*
 * Single-method callback, onLoad, taking no arguments and returning nothing.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

public interface LoadCallback
{
    void onLoad();
}
