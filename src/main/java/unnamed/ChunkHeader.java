/*
 * Reads one header record from a data source at a position computed from a base offset plus index
 * times stride, filling four inherited time fields from fixed byte offsets within that record.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkHeader extends TimeStats {

    public ChunkHeader(DataSource2 dataSource2, ByteOrderConfig byteOrder, long readHeaderOffset) throws IOException {
        ByteBuffer lengthBuffer = ByteBuffer.allocate(8);
        // The configured byte order is applied to the one 8-byte buffer that is reused for every
        // read below.
        lengthBuffer.order(byteOrder.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // For example, base 100, stride 64 and index 2 give 228, so the fields come from 228, 236,
        // 244 and 268.
        long dataOffset = byteOrder.baseOffset +
            readHeaderOffset * byteOrder.stride;
        endTime = dataSource2.readHeaderLong(lengthBuffer, dataOffset);
        startTime = dataSource2.readHeaderValue(
            lengthBuffer, dataOffset + 8);
        totalTime = dataSource2.readHeaderValue(
            lengthBuffer, dataOffset + 16);
        elapsedTime = dataSource2.readHeaderValue(
            lengthBuffer, dataOffset + 40);
    }
}
