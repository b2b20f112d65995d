/*
 * Builds and manages storage paths. getDirectory picks external storage when it is mounted, else
 * the app cache directory, and appends an infoplatform/scnu/<type> subpath. createDirectory makes
 * such a path exist, and deleteRecursively clears a directory tree or removes one file.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileUtils {
    /**
	 * 获取目录路径
	 * @param type：在 infoplatform/scnu/ 下的目录名称
	 */
    public static String getDirectory(Context context, String type) {
		String directory = null;
    	
		// 判断是否装载了 SDCARD
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
                directory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        } else {
                directory = context.getCacheDir().getAbsolutePath() + File.separator;
        }

        // The base already ends in a separator and the suffix starts with '/', so a base of /x/
        // with type voice gives /x//infoplatform/scnu/voice/.
        directory += "/infoplatform/scnu/" + type + File.separator;
        
        return directory;
    }
    
    /**
	 * 目录创建，如果不存在则创建
	 * @param directory：目录路径
	 */
    public static boolean createDirectory(String directory) {
        boolean result = false;
        // A null path returns false without touching the file system.
        if (directory == null) {
            return result;
        }

        File fileDirectory = new File(directory);
        // An existing path counts as success whether it is a file or a directory. Otherwise the
        // result is what mkdirs reports, and mkdirs also creates missing parents.
        result = fileDirectory.exists();
        if (!result) {
               result = fileDirectory.mkdirs();
        }

        return result;
    }
    
    /**
	 * 删除文件；若为目录，则递归删除其下的文件
	 * @param directory：文件或目录路径
	 */
    public static boolean deleteRecursively(String directory) {
    	boolean result = false;
        if (directory == null) {
            return result;
        }

        File fileDirectory = new File(directory);
        if (fileDirectory.exists()) {
        	if (fileDirectory.isDirectory()) {
        		// 如果为文件夹，递归其下的文件和文件夹
        		File[] filelist = fileDirectory.listFiles();
        		// Subdirectories are emptied recursively but are not themselves deleted, and the
        		// top directory is kept as well.
        		for (int i = 0; i < filelist.length; i++) {
        			if (filelist[i].isDirectory()) {
        				deleteRecursively(filelist[i].getAbsolutePath());
        			}
        			else {
        				filelist[i].delete();
        			}
        		}
        		// Reports true once the walk finishes, whatever the individual delete calls
        		// returned.
        		result = true;
        	}
        	else {
        		fileDirectory.delete();
        		result = true;
        	}
        }

        return result;
    }
}
