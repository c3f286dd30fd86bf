/*
 * Comparator with three behaviours chosen by type: 0 orders byte arrays, 1 hands BaseUrl pairs to
 * BaseUrlExclusionList.a, and any other value orders Files by name, descending.
 */
package unnamed;

import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import androidx.media3.exoplayer.dash.manifest.BaseUrl;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class SortComparator2 implements Comparator {
    public final int type;

    public SortComparator2(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.type) {
            case 0: {
                int index = 0;
                byte[] bytes = (byte[])first;
                byte[] bytes1 = (byte[])second;
                // Shorter arrays sort first, and only arrays of equal length are compared byte by
                // byte as signed values, so 0x80 (-128) sorts before 0x01. Example: {1,2} versus
                // {1,5} returns 2-5 = -3.
                if(bytes.length != bytes1.length) {
                    return bytes.length - bytes1.length;
                }
                while(true) {
                    if(index >= bytes.length) {
                        return 0;
                    }

                    byte b = bytes[index];
                    byte b1 = bytes1[index];
                    if(b != b1) {
                        return b - b1;
                    }

                    ++index;
                }
            }
            case 1: {
                return BaseUrlExclusionList.a(((BaseUrl)first), ((BaseUrl)second));
            }
            default: {
                File file = (File)first;
                File file1 = (File)second;
                Charset charset = FileConstants.CHARSET;
                // The arguments are swapped, so the order is reverse by name: a.log versus b.log
                // gives a positive result, putting b.log first.
                return file1.getName().compareTo(file.getName());
            }
        }
    }
}
