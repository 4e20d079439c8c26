package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    /**
     * 复制流
     *
     * @param in           输入流
     * @param out          输出流
     * @param listener     数据监听
     * @param bufferLength 数据缓冲区
     * @throws IOException 这个方法会抛出IO异常
     */
    public static boolean copyStream(final InputStream in, final OutputStream out, ByteCopyListener listener, final int bufferLength) throws IOException {
        int count = in.available();
        int total = count <= 0 ? 500 * 1024 : count;
        int copied = 0;
        byte[] b = new byte[bufferLength];
        int n;

        if (shouldAbort(listener, copied, total)) {
            return false;
        }

        while ((n = in.read(b, 0, bufferLength)) != -1) {
            out.write(b, 0, n);
            if (shouldAbort(listener, copied += n, total)) {
                return false;
            }
        }
        out.flush();
        return true;
    }

    /**
     * 安静关闭流
     *
     * @param closeable 流
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 是否应该中止复制资源
     *
     * @param listener 数据监听
     * @param copied   已复制字节数
     * @param total    预计总字节数
     * @return false 不终止    true 终止复制
     */
    private static boolean shouldAbort(ByteCopyListener listener, int copied, int total) {
        return listener != null && !listener.onBytesCopied(copied, total) && (copied * 100 / total) < 75;
    }

    /**
     * 数据监听
     */
    public interface ByteCopyListener {
        /**
         * 已复制数据
         *
         * @param copied 已复制字节数
         * @param total  预计总字节数
         * @return 是否继续
         */
        boolean onBytesCopied(int copied, int total);
    }

    public static void drain(InputStream in) {
        try {
            byte[] byteBuffer = new byte[8192 * 4];
            //noinspection StatementWithEmptyBody
            while (in.read(byteBuffer, 0, byteBuffer.length) != -1) {
                // do nothing
            }
        } catch (IOException e) {
            // ignored
        } finally {
            StreamCopier.closeQuietly(in);
        }
    }

}
