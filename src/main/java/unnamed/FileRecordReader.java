/*
 * Reads an 8-byte value for record i from the source, in the byte order the config selects.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileRecordReader extends BaseRecord {
    public FileRecordReader(DataSource2 source, ByteOrderConfig config, int i) throws IOException {

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(config.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, offset 100, recordSize 16 and i 2 give 100 + 32 + 44 = 176.
        long offset = config.offset + i * config.recordSize + 44L;

        data = source.read(buffer,offset);
    }
}
