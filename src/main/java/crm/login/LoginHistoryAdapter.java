/*
 * Shows saved account names in a list, one row per SerializableBox, and reports row taps and
 * delete requests back to a HistoryListener. Tapping a row's delete button records its position
 * and shows one confirmation dialog built in the constructor; OK forwards that stored position to
 * onHistoryItemRemove and Cancel dismisses. Tapping the row itself calls onHistoryItemSelect with
 * the row's position. LoginBaseActivity, the listener here, edits the same list and then calls
 * notifyDataSetChanged.
 */
package crm.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.net.IdRes;
import app.net.LayoutIds;
import app.net.StringRes;
import app.net.UiUtils;
import app.security.SerializableBox;

import java.util.List;

public class LoginHistoryAdapter extends ArrayAdapter<SerializableBox<String>> {
    /**
     * One dialog shared by every row; which row it deletes comes from selectedPosition.
     */
    private AlertDialog deleteDialog;
    private LayoutInflater inflater;
    private HistoryListener listener;
    private Context context;
    /**
     * -1 until a delete button is tapped; the OK handler ignores negative values, and the value is
     * not reset after a removal.
     */
    private int selectedPosition = -1;

    public interface HistoryListener {
        void onHistoryItemRemove(int i);

        void onHistoryItemSelect(int i);
    }

    public LoginHistoryAdapter(Context context, List<SerializableBox<String>> accounts, HistoryListener historyListener) {
        super(context, 0, accounts);
        this.inflater = LayoutInflater.from(context);
        this.listener = historyListener;
        this.context = context;
        // Needs context assigned first, since the dialog texts are loaded through it.
        buildDeleteDialog();
    }

    private void buildDeleteDialog() {
        DialogInterface.OnClickListener onOkClick = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (LoginHistoryAdapter.this.selectedPosition >= 0) {
                    LoginHistoryAdapter.this.listener.onHistoryItemRemove(LoginHistoryAdapter.this.selectedPosition);
                }
            }
        };
        DialogInterface.OnClickListener onCancelClick = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                LoginHistoryAdapter.this.deleteDialog.dismiss();
            }
        };
        this.deleteDialog = UiUtils.createAlertDialog(this.context, null, this.context.getString(StringRes.remove_account), this.context.getString(android.R.string.ok), this.context.getString(android.R.string.cancel), onOkClick, onCancelClick);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(LayoutIds.login_history_item, parent, false);
            viewHolder.userNameTextView = (TextView) convertView.findViewById(IdRes.login_history_user_name_textview);
            viewHolder.deleteButton = (ImageButton) convertView.findViewById(IdRes.login_history_delete_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SerializableBox<String> name = (SerializableBox) getItem(position);
        viewHolder.userNameTextView.setText(name.get());
        // New listeners are created on every bind, capturing this call's position, so a recycled
        // row reports its current position rather than the one it was first built for.
        com.appdynamics.eumagent.runtime.c.x(viewHolder.deleteButton, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The position is stored before showing the dialog because the OK handler reads it
                // later.
                LoginHistoryAdapter.this.selectedPosition = position;
                LoginHistoryAdapter.this.deleteDialog.show();
            }
        });
        com.appdynamics.eumagent.runtime.c.x(convertView, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                LoginHistoryAdapter.this.listener.onHistoryItemSelect(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the two row views in the row's tag.
     */
    public static class ViewHolder {
        public ImageButton deleteButton;
        public TextView userNameTextView;
    }
}
