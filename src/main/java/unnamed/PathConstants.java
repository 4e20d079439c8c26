/*
 * Builds a base directory path by joining the external storage root with a looked-up folder name.
 */
package unnamed;

import android.os.Environment;

import com.calvevan.app.StringDecoder;

import java.io.File;

public interface PathConstants {
    String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    String baseDir = externalStorageDir + File.separator + StringDecoder.lookup("");
}
