/*
 * Drives a RecyclerView that shows two lists of transfer tasks as one sequence: every in-progress
 * item first, then every finished item. Positions below the in-progress list size map to that
 * list, and the rest map into the finished list after subtracting that size. View type, binding,
 * section headers and entity lookup all use this split. onBindViewHolder wires the click callbacks
 * and calls two bind hooks; here those hooks only toggle the section header, and subclasses
 * override them to fill in row content. Helpers format byte counts as KB or MB text and turn
 * completed and total sizes into a whole percentage.
 */
package com.garlerel.cloudplate.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.cloudplate.view.ColorfulRingProgressView;
import com.garlerel.yxsmarteducationlibrary.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 传输任务适配器
 */
public class TransmitAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String TAG = "TransmitAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";
    /**
     * View type codes returned by getItemViewType and passed back to every click callback.
     */
    public static final int ITEM_VIEW_TYPE_TRANSMITTING = 0;
    public static final int ITEM_VIEW_TYPE_FINISH = 1;
    /**
     * In-progress tasks; they occupy adapter positions 0 to size minus 1.
     */
    protected List<T> transminttingList;
    /**
     * Finished tasks; they follow the in-progress ones, so adapter position p maps to index p
     * minus the in-progress list size.
     */
    protected List<T> finishTansmitList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Separator placed between the completed and total size strings in upload rows.
     */
    public final static String SEPERATE =  "/";

    /**
     * Keeps the given list objects themselves, so the adapter reads whatever they hold at bind
     * time.
     */
    public TransmitAdapter(@NonNull List<T> transminttingList, @NonNull List<T> finishTansmitList)
    {
        this.transminttingList = transminttingList;
        this.finishTansmitList = finishTansmitList;
    }

    /**
     * Inflates a separate layout for each view type; getItemViewType only returns the two known
     * codes, so one of the branches always runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_VIEW_TYPE_TRANSMITTING)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transmitting_layout, parent, false);
            holder = new ItemTransmittingViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_FINISH)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transmit_finish_layout, parent, false);
            holder = new ItemFinishTransmitViewHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The listeners below capture the view type and position at bind time; they are rebuilt on
        // every bind, so a recycled row reports the position it was last bound to.
        final int viewType = getItemViewType(position);
        // Whole-row click and long click are wired only when a click listener is set, so a
        // long-click listener on its own is never attached.
        if(onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, viewType, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        return onItemLongClickListener.onItemLongClick(holder.itemView, viewType, position);
                    }
                    // Returning false leaves the long press unconsumed when no long-click listener
                    // is registered.
                    return false;
                }
            });
        }

        // The subclass hook runs first to fill the row, then the sub-view click targets are set;
        // those check the listener at click time, so a listener registered after binding still
        // receives the event.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_TRANSMITTING)
        {
            onBindTransmittingViewHolder((ItemTransmittingViewHolder)holder, position);

            // The progress ring frame reports onRightImgClick, the same callback the expand arrow
            // uses in finished rows.
            View progressLayout = holder.itemView.findViewById(R.id.frame);
            progressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRightImgClick(viewType, position);
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_FINISH)
        {
            onBindFinishTtransmitViewHolder((ItemFinishTransmitViewHolder)holder, position);

            // Rename and delete areas each map to their own callback; the position passed is the
            // adapter position, not the index within the finished list.
            View renameLaout = holder.itemView.findViewById(R.id.rename_layout);
            renameLaout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRenameClick(viewType, position);
                    }
                }
            });

            View deleteLaout = holder.itemView.findViewById(R.id.delete_layout);
            deleteLaout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(viewType, position);
                    }
                }
            });

            View downUpImg = holder.itemView.findViewById(R.id.up_down_img);
            downUpImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRightImgClick(viewType, position);
                    }
                }
            });
        }
    }


    /**
     * Example with 3 in-progress and 2 finished tasks: positions 0 to 2 give TRANSMITTING and 3 to
     * 4 give FINISH; with an empty in-progress list every position is FINISH.
     */
    @Override
    public int getItemViewType(int position)
    {
        return transminttingList.size() > 0 && position < transminttingList.size() ? ITEM_VIEW_TYPE_TRANSMITTING : ITEM_VIEW_TYPE_FINISH;
    }

    @Override
    public int getItemCount()
    {
        return transminttingList.size() + finishTansmitList.size();
    }

    /**
     * Base hook only sets the section header visibility; subclasses call it and then bind the rest
     * of the row.
     */
    public void onBindTransmittingViewHolder(TransmitAdapter<T>.ItemTransmittingViewHolder holder, int position)
    {
        showTopCountLayout(holder.fileCountLayout, position);
    }

    public void onBindFinishTtransmitViewHolder(TransmitAdapter<T>.ItemFinishTransmitViewHolder holder, int position)
    {
        showTopCountLayout(holder.fileCountLayout, position);
    }

    /**
     * Finished entries are found by subtracting the in-progress count, e.g. with 3 in-progress
     * tasks, position 5 returns finished item 2.
     */
    public T getTransmitEntityByPostion(int viewType, int position)
    {
        return viewType == ITEM_VIEW_TYPE_TRANSMITTING ? transminttingList.get(position) : finishTansmitList.get(position - transminttingList.size());
    }

    /**
     * Produces text such as "0.5KB" or "1.46MB": the private overload returns the number and
     * writes the unit into s, any "NaN" in the number becomes "0", and the unit is appended last.
     */
    public String transform(long size)
    {
        StringBuilder s = new StringBuilder();
        String result = transform(size, s);
        result = result.replace("NaN", "0");
        result = result + s.toString();
        return result;
    }

    /**
     * Sizes under 1024 bytes are still shown in KB, so 512 gives "0.5", and anything below 0.1 KB,
     * including zero and negative sizes, gives "0". Larger sizes are converted to KB, truncated to
     * two decimals and printed with one. From 1000 KB upward they are shown in MB with two
     * decimals, and there is no larger unit. The number uses the default locale's decimal
     * separator.
     */
    private String transform(long size, StringBuilder s)
    {
        int kb = 1024;
        double temp = size * 1.0;
        String result = "";
        if (size < kb)
        {
            temp = temp / kb;
            DecimalFormat df = new DecimalFormat("#0.0");
            if (temp < 0.1)
            {
                result = "0";
                s.append("KB");
            }
            else
            {
                result = df.format(temp);
                s.append("KB");
            }
        }
        else
        {
            temp = temp / kb;
            // Values from 1000 up to 1024 KB already switch to MB, so 1,024,000 bytes is 0.9765625
            // MB, truncated to 0.97 and shown as "0.97".
            if (temp < 1000)
            {
                DecimalFormat df = new DecimalFormat("#0.0");
                // Casting to long truncates to two decimals before "#0.0" rounds to one; e.g.
                // 1,500 bytes is 1.46484375 KB, truncated to 1.46 and printed as "1.5".
                long temp2 = (long)(temp * 100);
                result = df.format(temp2 * 0.01);
                s.append("KB");
            }
            else
            {
                temp = temp / kb;
                DecimalFormat df = new DecimalFormat("#0.00");
                // This uses the same two-decimal truncation, and "#0.00" always prints two
                // decimals, so 5.5 MB shows as "5.50".
                long temp2 = (long)(temp * 100);
                result = df.format(temp2 * 0.01);
                s.append("MB");
            }

        }
        return result;
    }

    /**
     * Returns a whole percentage: the ratio is formatted to two decimals, parsed back, and
     * truncated by the int cast, e.g. 512 of 2048 gives "25.00" and then 25. Because formatting
     * happens first it can round up, so 99,999 of 100,000 gives "100.00" and 100. A total of zero
     * returns 0 before any division.
     */
    public int getProgressValue(long completeSize, long totalSize)
    {
        if (totalSize == 0)
        {
            return 0;
        }
        // Locale.ROOT keeps '.' as the decimal separator so Float.parseFloat can read the text;
        // for results under 1, "#.00" yields text like ".50", which parses to 0.5 and becomes 0.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return (int)Float.parseFloat(df.format(completeSize * 1.0 / totalSize * 100));
    }

    /**
     * Holds the views of a finished row; download, share and the selector are hidden once at
     * creation, while the expandable second layout is toggled during binding.
     */
    class ItemFinishTransmitViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout fileCountLayout;
        TextView fileCountTxt;
        ImageView selectorImg;
        ImageView fileImg;
        TextView nameTxt;
        TextView timeTxt;
        TextView sizeTxt;
        ImageView downUpImg;

        LinearLayout linearLayout;
        LinearLayout secondLineLaout;
        LinearLayout secondLayout;
        LinearLayout renameLaout;
        LinearLayout downloadLaout;
        LinearLayout shareLaout;
        LinearLayout deleteLaout;

        TextView renameTxt;
        TextView downloadTxt;
        TextView shareTxt;
        TextView deleteTxt;

        ImageView renameImg;
        ImageView downloadImg;
        ImageView shareImg;
        ImageView deleteImg;

        public ItemFinishTransmitViewHolder(View itemView)
        {
            super(itemView);

            fileCountLayout = (LinearLayout) itemView.findViewById(R.id.file_count_layout);
            fileCountTxt = (TextView) itemView.findViewById(R.id.file_count_txt);
            selectorImg = (ImageView) itemView.findViewById(R.id.selector_img);
            fileImg = (ImageView) itemView.findViewById(R.id.file_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.time_txt);
            sizeTxt = (TextView) itemView.findViewById(R.id.size_txt);
            downUpImg = (ImageView) itemView.findViewById(R.id.up_down_img);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.line_layout);
            secondLineLaout = (LinearLayout) itemView.findViewById(R.id.second_top_line_layout);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.second_layout);
            renameLaout = (LinearLayout) itemView.findViewById(R.id.rename_layout);
            downloadLaout = (LinearLayout) itemView.findViewById(R.id.download_layout);
            shareLaout = (LinearLayout) itemView.findViewById(R.id.share_layout);
            deleteLaout = (LinearLayout) itemView.findViewById(R.id.delete_layout);

            renameTxt = (TextView) itemView.findViewById(R.id.rename_txt);
            downloadTxt = (TextView) itemView.findViewById(R.id.download_txt);
            shareTxt = (TextView) itemView.findViewById(R.id.share_txt);
            deleteTxt = (TextView) itemView.findViewById(R.id.delete_txt);

            renameImg = (ImageView) itemView.findViewById(R.id.rename_img);
            downloadImg = (ImageView) itemView.findViewById(R.id.download_img);
            shareImg = (ImageView) itemView.findViewById(R.id.share_img);
            deleteImg = (ImageView) itemView.findViewById(R.id.delete_img);

            downloadLaout.setVisibility(View.GONE);
            shareLaout.setVisibility(View.GONE);
            selectorImg.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of an in-progress row, including the progress ring and its center icon; the
     * selector is hidden once at creation.
     */
    class ItemTransmittingViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout fileCountLayout;
        TextView fileCountTxt;
        ImageView selectorImg;
        ImageView fileImg;
        TextView nameTxt;
        TextView timeTxt;
        TextView sizeTxt;
        RelativeLayout progressLayout;
        ColorfulRingProgressView crpv;
        ImageView crpvImg;

        public ItemTransmittingViewHolder(View itemView)
        {
            super(itemView);
            fileCountLayout = (LinearLayout) itemView.findViewById(R.id.file_count_layout);
            fileCountTxt = (TextView) itemView.findViewById(R.id.file_count_txt);
            selectorImg = (ImageView) itemView.findViewById(R.id.selector_img);
            fileImg = (ImageView) itemView.findViewById(R.id.file_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.time_txt);
            sizeTxt = (TextView) itemView.findViewById(R.id.size_txt);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.frame);
            crpv = (ColorfulRingProgressView) itemView.findViewById(R.id.crpv);
            crpvImg = (ImageView) itemView.findViewById(R.id.crpv_img);
            selectorImg.setVisibility(View.GONE);
        }
    }

    /**
     * Fills txt from the string resource tip, passing count as a string argument to String.format.
     */
    protected void setTopCurrentFileCount(TextView txt, int tip, int count)
    {
        txt.setText(String.format(YxOaApplication.getInstance().getString(tip), String.valueOf(count)));
    }

    /**
     * Both branches are needed because rows are recycled: a header shown at one position must be
     * hidden again when the view is rebound elsewhere.
     */
    private void showTopCountLayout(LinearLayout linearLayout, int position)
    {
        if (isTopCountLayoutVisible(position))
        {
            linearLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The header shows on the first row of each section: position 0 for the in-progress list and
     * the position equal to its size for the finished list; when the in-progress list is empty,
     * both are 0.
     */
    private boolean isTopCountLayoutVisible(int position)
    {
        return (position == 0 || position == transminttingList.size());
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getCount()
    {
        return finishTansmitList.size() + transminttingList.size();
    }

    /**
     * Callbacks receive the adapter position, so finished items need getTransmitEntityByPostion or
     * a subtraction of the in-progress count.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int viewType, int position);
        void onRightImgClick(int viewType, int position);
        void onRenameClick(int viewType, int position);
        void onDeleteClick(int viewType, int position);

    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int viewType, int position);
    }

    /**
     * The dimension is converted to pixels and truncated to int; upload rows use it as the left
     * padding of the divider line when collapsed.
     */
    protected int getLineLeftPadding()
    {
        return (int) YxOaApplication.getInstance().getResources().getDimension(R.dimen.space_14);
    }

    /**
     * Swaps in both lists and rebinds every row with notifyDataSetChanged; both lists are replaced
     * together because every position depends on both sizes.
     */
    public void updateListView(@NonNull List<T> transminttingList, @NonNull List<T> finishTansmitList)
    {

        this.transminttingList = transminttingList;
        this.finishTansmitList = finishTansmitList;
        this.notifyDataSetChanged();
    }
}
