package cn.renvarel.infoplatform.scnu.interaction.widget;

/**
 * Called when a recording of at least the minimum length ends.
 */
public interface  RecordFinishedListener
{
    /**
     * 
     * @param fileName : 录下来的声音文件名字
     * @param voiceDuration : 声音录制时长
     */
	void onRecordFinished(String fileName, String voiceDuration);
}
