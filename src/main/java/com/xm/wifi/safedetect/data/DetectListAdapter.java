/*
 * Shows the safety checks as rows and, unless made finished, runs them one at a time on the main
 * thread. postCheck schedules the next run after an equal share of SCAN_MILLIS. runCheck then runs
 * that check, redraws its row, tells the listener and schedules the following one, and after the
 * last it calls playEntryAnimation. setData starts or restarts this chain. An attach-state
 * listener on the RecyclerView pauses the chain while the list is off the window and resumes it
 * from the pending check.
 */
package com.xm.wifi.safedetect.data;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.xm.wifi.R;
import com.xm.wifi.safedetect.SafeDetectSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the safety scan's checks. Unless made finished, it runs them one by one over the
 * scan's ten seconds, telling the page which check runs, and the page's entry animation at the end.
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.Holder> {
    /**
     * Total time split across the checks: with six items each waits 10,000 / 6 = 1,666 ms by
     * integer division.
     */
    static final long SCAN_MILLIS = 10_000L;

    public interface ScrollTextListener {
        void onScrollTextChanged(int index, String text);

        void playEntryAnimation();
    }

    /**
     * Set at construction; a finished list runs every check at once in setData and never calls the
     * listener.
     */
    private final boolean finished;
    private final ScrollTextListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SafeDetectSettings.Item> items = new ArrayList<>();
    /**
     * Index of the check currently scheduled, so a resume knows where to continue.
     */
    private int nextIndex;
    /**
     * True while a check is scheduled; only then does detaching pause the chain.
     */
    private boolean running;
    private boolean paused;
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Only a chain stopped by detaching resumes, and it waits the full delay again for the
            // pending check.
            if (paused) {
                paused = false;
                postCheck(nextIndex);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (running) {
                // Drops the pending run so no check or listener call happens while the list is off
                // the window.
                handler.removeCallbacksAndMessages(null);
                running = false;
                paused = true;
            }
        }
    };

    public DetectListAdapter(boolean finished, ScrollTextListener listener) {
        this.finished = finished;
        this.listener = listener;
    }

    public void setData(List<SafeDetectSettings.Item> data) {
        items.clear();
        items.addAll(data);
        // Cancels a chain left from earlier data so that two chains never run over one list.
        handler.removeCallbacksAndMessages(null);
        running = false;
        paused = false;
        if (finished) {
            // Runs synchronously, so rows bind with results already set; no scroll text or entry
            // animation follows.
            for (SafeDetectSettings.Item item : items) {
                item.run(Utils.getApp());
            }
        } else if (!items.isEmpty()) {
            postCheck(0);
        }
        notifyDataSetChanged();
    }

    private void runCheck(int index) {
        SafeDetectSettings.Item item = items.get(index);
        item.run(Utils.getApp());
        // Redraws just this row so its state changes from running to the result.
        notifyItemChanged(index);
        listener.onScrollTextChanged(index, item.name);
        if (index + 1 < items.size()) {
            postCheck(index + 1);
        } else {
            running = false;
            // running is cleared first so a later detach does not mark a completed chain as
            // paused.
            listener.playEntryAnimation();
        }
    }

    private void postCheck(int index) {
        nextIndex = index;
        running = true;
        // The lambda keeps its own index; a chain cancelled by removeCallbacksAndMessages never
        // runs it.
        handler.postDelayed(() -> runCheck(index), SCAN_MILLIS / items.size());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Listens to the RecyclerView's own window attachment, not to that of its rows.
        recyclerView.addOnAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnAttachStateChangeListener(attachListener);
    }

    public List<SafeDetectSettings.Item> getItems() {
        // The adapter's live list, holding the same Item objects the checks update.
        return items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SafeDetectSettings.Item item = items.get(position);
        holder.name.setText(item.name);
        Boolean safe = item.isSafe();
        // null reads as running, true as safe, false as risk.
        holder.state.setText(safe == null ? R.string.detect_running : safe ? R.string.detect_safe : R.string.detect_risk);
        // Running and safe share one color; only risk gets the other.
        holder.state.setTextColor(safe == null || safe ? 0xFF01A8FF : 0xFFFF5A4E);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_detect_name);
            state = view.findViewById(R.id.tv_detect_state);
        }
    }
}
