/*
 * Contract for one row type of the page list: create and bind its holder, report its view type
 * number, take the action callback and register on the event bus.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valridor.model.page.PageData;

public interface PageItemDelegate {
    RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, PageData pageData);

    int getViewType();

    void setCallback(PageActions callback);

    void registerBusEvent();
}
