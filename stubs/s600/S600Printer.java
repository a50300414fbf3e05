/*
 * Stand-in for the S600 receipt printer (a device: its Bluetooth base with the thermal printer),
 * at the far end of the serial link the app opens to it. It takes the command packets the app
 * writes (5A 5A 5A BF, length, command, body, A5, sum), answers each in the base's form (5A 5A 5A
 * BF 00, length, command, status, data, A5, sum): the battery query with a charged base, the print
 * result as printed, every other command with status 0; and it keeps the image data of each
 * receipt (from start to stop), so whoever has it (a test, the host) can read what was printed.
 * It is the output stream of the app's Bluetooth socket (a PipedOutputStream, as Robolectric's
 * socket takes); answers go to the socket's input.
 */
package s600;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;

public class S600Printer extends PipedOutputStream {

    /** Base voltage of the charged base, in mV (the app prints only above 7000). */
    private static final int BASE_MV = 8000;

    private final OutputStream answers;
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private final List<byte[]> receipts = new ArrayList<byte[]>();
    private ByteArrayOutputStream receipt;

    public S600Printer(OutputStream answers) {
        this.answers = answers;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        packet.write(b, off, len);
        byte[] p = packet.toByteArray();
        if (p.length < 6 || p.length < 8 + ((p[4] & 0xff) << 8 | (p[5] & 0xff))) {
            return;
        }
        packet.reset();
        int command = p[6] & 0xff;
        if (command == 0xFB) { // 底座电池信息：外接电压、开关与充电状态、底座电压（低字节在前）
            answer(command, 0, BASE_MV & 0xff, BASE_MV >> 8, 1, 1, 0, 0, BASE_MV & 0xff, BASE_MV >> 8);
        } else if (command == 0xFA) { // 打印结果：打印完成
            answer(command, 0x88);
        } else {
            if (command == 0xF0 && p[7] == 1) { // 开始
                receipt = new ByteArrayOutputStream();
            } else if (command == 0xF0 && receipt != null) { // 停止
                receipts.add(receipt.toByteArray());
                receipt = null;
            } else if (command == 0xF4 && receipt != null) { // 图像数据
                receipt.write(p, 7, p.length - 9);
            }
            answer(command, 0);
        }
    }

    private void answer(int... body) throws IOException {
        byte[] a = new byte[8 + body.length];
        a[0] = a[1] = a[2] = 0x5A;
        a[3] = (byte) 0xBF;
        a[5] = (byte) body.length;
        for (int i = 0; i < body.length; i++) {
            a[6 + i] = (byte) body[i];
        }
        a[a.length - 2] = (byte) 0xA5;
        for (int i = 2; i < a.length - 1; i++) {
            a[a.length - 1] += a[i];
        }
        answers.write(a);
        answers.flush();
    }

    /** The image data of each receipt printed so far: rows of 48 bytes (384 dots), a set bit prints. */
    public synchronized List<byte[]> receipts() {
        return new ArrayList<byte[]>(receipts);
    }
}
