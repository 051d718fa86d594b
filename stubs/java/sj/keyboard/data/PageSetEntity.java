// Stand-in for XhsEmoticonsKeyboard (not served): one set of emoticons, laid out in pages of line x row cells, the last cell of a page being the delete key.
package sj.keyboard.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;
import java.util.UUID;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetEntity {
    public static final int ACTION_TYPE_TEXT = 0;

    private final String uuid = UUID.randomUUID().toString();
    private final String setName;
    private final int iconRes;
    private final List<EmoticonEntity> emoticons;
    private final int line;
    private final int row;
    private final EmoticonClickListener<EmoticonEntity> listener;

    public PageSetEntity(String setName, int iconRes, List<EmoticonEntity> emoticons, int line, int row,
                         EmoticonClickListener<EmoticonEntity> listener) {
        this.setName = setName;
        this.iconRes = iconRes;
        this.emoticons = emoticons;
        this.line = line;
        this.row = row;
        this.listener = listener;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSetName() {
        return setName;
    }

    public int getIconRes() {
        return iconRes;
    }

    private int perPage() {
        return Math.max(1, line * row - 1);
    }

    public int getPageCount() {
        return Math.max(1, (emoticons.size() + perPage() - 1) / perPage());
    }

    /** The grid of one page of this set. */
    public View instantiatePage(Context context, final int page) {
        final int from = page * perPage();
        final int to = Math.min(emoticons.size(), from + perPage());
        final int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setNumColumns(row);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return to - from + 1;
            }

            @Override
            public Object getItem(int position) {
                return from + position < to ? emoticons.get(from + position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                icon.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                EmoticonEntity entity = (EmoticonEntity) getItem(position);
                icon.setImageResource(entity != null ? entity.getIconRes() : android.R.drawable.ic_input_delete);
                return icon;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    EmoticonEntity entity = (EmoticonEntity) parent.getItemAtPosition(position);
                    listener.onEmoticonClick(entity, ACTION_TYPE_TEXT, entity == null);
                }
            }
        });
        return grid;
    }
}
