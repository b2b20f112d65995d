package cn.renvarel.infoplatform.scnu.interaction.widget;

/**
 * Called when the list asks its owner to refresh.
 */
public interface RefreshCallback
{
    void onRefresh();
}
