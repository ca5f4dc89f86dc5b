/*
 * A focusable drop-down popup with a search box over a single-choice list of projects. The
 * constructor builds the list over its own empty adapter, loads the first items and checks the one
 * matching selected. Each text change passes the whole query to onSearch, and the caller is
 * expected to answer through updateList. A tap closes the popup and then reports the item.
 */
package com.garbemex.monitoring.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;

import java.util.ArrayList;
import java.util.List;

import c.f.b.j.f.SearchableItem;

/**
 * Project chooser shown under an anchor: a search box over the projects. Typing asks the
 * listener's onSearch (the server searches and the caller hands the result to updateList); a tap
 * reports the item and closes the popup. The selected project is checked.
 */
public class ProjectChoosePopup {

    public final PopupWindow window;
    public final ListView listView;
    public final ArrayAdapter<ProjectListResponse> adapter;
    /**
     * Matched against items by source key alone, so the checked row survives each new list from
     * updateList.
     */
    public final SearchableItem selected;

    public interface OnChooseListener {
        void onItemChosen(SearchableItem item);

        void onSearch(String keyword);
    }

    public ProjectChoosePopup(Activity activity, List<ProjectListResponse> items, SearchableItem selected,
                              final OnChooseListener listener) {
        this.selected = selected;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_project_choose, null);
        listView = (ListView) view.findViewById(R.id.list_projects);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice,
                new ArrayList<ProjectListResponse>());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        updateList(items);
        // The final true makes the popup focusable, so the search box can take typing. The white
        // background together with outside touch lets a tap outside dismiss it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The popup closes before the listener runs, so the listener can open other UI
                // without this popup still on top.
                window.dismiss();
                // adapter items are ProjectListResponse, and they are passed as SearchableItem.
                listener.onItemChosen(adapter.getItem(position));
            }
        });
        ((EditText) view.findViewById(R.id.edit_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit with the whole text, including an empty string once the
                // box is cleared; no searching happens here.
                listener.onSearch(s.toString());
            }
        });
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void updateList(List<ProjectListResponse> items) {
        // The adapter's own list is replaced in place, so the list passed to the constructor is
        // never changed.
        adapter.clear();
        adapter.addAll(items);
        // Old checks are cleared first because positions refer to the previous list.
        listView.clearChoices();
        // A null selected or a null source key checks nothing. In single-choice mode each
        // setItemChecked replaces the previous check, so if several items share the key the last
        // one stays checked.
        for (int i = 0; selected != null && i < items.size(); i++) {
            if (selected.getSourceKey() != null && selected.getSourceKey().equals(items.get(i).getSourceKey())) {
                listView.setItemChecked(i, true);
            }
        }
    }
}
