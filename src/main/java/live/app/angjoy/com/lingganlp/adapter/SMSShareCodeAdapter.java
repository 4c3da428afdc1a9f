/*
 * Lists contacts as rows of name and phone number, and a tapped row sends its phone number to the
 * owning SMSShareCodeActivity through setPhoneNumber. setParameter must run before display, since
 * it creates the inflater that getView uses.
 */
package live.app.angjoy.com.lingganlp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.SMSShareCodeActivity;
import live.app.angjoy.com.lingganlp.entity.NamePhoneSpell;

public class SMSShareCodeAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Empty at first, so the count is zero before setParameter runs; if setParameter stores null,
     * getCount also treats that as empty.
     */
    private List<NamePhoneSpell> list = new LinkedList<>();
    private SMSShareCodeActivity activity;

    public void setParameter(SMSShareCodeActivity activity, List<NamePhoneSpell> list) {
        this.list = list;
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class HolderView {
        RelativeLayout click;
        TextView name, phone;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A row is inflated once and keeps its holder in the view tag, and a recycled row reuses
        // that holder.
        if (convertView == null) {
            holder = new HolderView();
            convertView = layoutInflater.inflate(R.layout.live_sms_sharecode_item, null);
            holder.click = convertView.findViewById(R.id.click);
            holder.name = convertView.findViewById(R.id.name);
            holder.phone = convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        final NamePhoneSpell info = list.get(position);
        holder.name.setText(info.getName());
        holder.phone.setText(info.getPhone());
        // The listener is set again on every bind, so a recycled row reports the phone of the
        // contact it now shows, not the one it showed before.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setPhoneNumber(info.getPhone());
            }
        });
        return convertView;
    }
}
