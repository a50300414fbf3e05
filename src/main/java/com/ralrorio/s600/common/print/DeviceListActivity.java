/*
 * Lists bonded Bluetooth devices, and a tap hands the chosen one to BluetoothService.connect and
 * closes the screen at once. The connection result arrives later by broadcast, not through this
 * activity's result.
 */
package com.ralrorio.s600.common.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择已配对的蓝牙底座并连接，连接结果由 BluetoothService 广播
 */
public class DeviceListActivity extends Activity {
    /**
     * Kept index-aligned with the names list, so a clicked row position picks the matching device.
     */
    private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        setTitle(R.string.select_device);
        ListView list = (ListView) findViewById(R.id.paired_devices);
        TextView empty = (TextView) findViewById(R.id.title_paired_devices);
        // Null on hardware without Bluetooth, in which case the list stays empty.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<String> names = new ArrayList<String>();
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                devices.add(d);
                names.add(d.getName() + "\n" + d.getAddress());
            }
        }
        // Shows the none-paired text when no bonded device was found.
        empty.setText(names.isEmpty() ? getString(R.string.none_paired) : getString(R.string.title_paired_devices));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the application context because the activity finishes right away while the
                // background connect still broadcasts with it.
                BluetoothService.connect(getApplicationContext(), devices.get(position));
                // RESULT_OK only means a connection was started; success or failure is known only
                // from the broadcast.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
