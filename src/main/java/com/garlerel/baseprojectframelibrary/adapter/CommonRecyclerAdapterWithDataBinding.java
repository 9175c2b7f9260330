/*
 * A generic RecyclerView adapter that inflates every row from a single layout through data binding
 * and can attach click and long-click listeners. onCreateViewHolder inflates the layout with the
 * given binding component and wraps the binding in a CommonViewHolder. onBindViewHolder sets no
 * item variables, so item data has to be pushed through bindData by a subclass or caller. A
 * listener is attached only when a row is bound, so a listener set later reaches a row once that
 * row is bound again.
 */
package com.garlerel.baseprojectframelibrary.adapter;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 使用databinding对recycleview包装的适配器。
 */
public class CommonRecyclerAdapterWithDataBinding<T> extends RecyclerView.Adapter<CommonRecyclerAdapterWithDataBinding<T>.CommonViewHolder> {

    protected Context context;
    protected List<T> entityList;
    protected int layoutId;
    protected DataBindingComponent bindingComponent = null;
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public CommonRecyclerAdapterWithDataBinding(Context context, List<T> entityList, int layoutId, DataBindingComponent bindingComponent) {
        this.context = context;
        // A null list is swapped for an empty one so the adapter starts with zero rows.
        this.entityList = entityList == null ? new ArrayList<T>() : entityList;
        this.layoutId = layoutId;
        this.bindingComponent = bindingComponent;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the bound
                    // position, so it follows rows that moved after binding.
                    onItemClickListener.onItemClick(holder.itemView, holder.getPosition());
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener's return value tells the view whether the long click was
                    // consumed.
                    return onItemLongClickListener.onItemLongClick(holder.itemView, holder.getPosition());
                }
            });
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToParent is false because RecyclerView adds the row view itself; bindingComponent
        // may be null.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false, bindingComponent);
        return new CommonViewHolder(binding);
    }


    @Override
    public int getItemCount() {
        // updateData can store null, so a null list counts as zero rows.
        return entityList == null ? 0 : entityList.size();
    }


    /**
     * The given list is kept as passed, null included, and every row is then refreshed.
     */
    public void updateData(List<T> entityList) {
        this.entityList = entityList;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    public class CommonViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public CommonViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * variableId is a generated binding id such as BR.entity (1); the value must match that
         * variable's type in the layout.
         */
        public void bindData(int variableId, Object value) {
            binding.setVariable(variableId, value);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }


}
