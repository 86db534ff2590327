/*
 * A switch preference with its own layout that shows the progress and outcome of a "download all"
 * run. setProgress stores the total and downloaded byte counts and picks a summary plus two
 * visibility flags, one for the progress area and one for the retry button. It then calls
 * notifyChanged so onBindViewHolder redraws: size text, percentage, bar and the shown or hidden
 * views. Turning the switch off through setChecked clears both flags, and retry clicks are passed
 * to whatever listener setRetryListener last stored.
 */
package com.lorlerix.easyassembly.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.lorlerix.easyassembly.R;
import com.lorlerix.easyassembly.persistence.DownloadAllManager;
import com.lorlerix.easyassembly.ui.helper.HumanReadable;

/**
 * Shows progress of "Download all" and completion status.
 */
public class ProgressPreference extends SwitchPreferenceCompat {
    /**
     * Byte counts from the last setProgress call; they are only read when the view is bound.
     */
    private long downloadedOriginalsFileSize;
    private long totalOriginalFileSize;

    private RetryListener retryListener;
    /**
     * Flags that onBindViewHolder turns into VISIBLE or GONE; setProgress and setChecked are the
     * only places that change them.
     */
    private boolean showProgress;
    private boolean showRetry;

    public ProgressPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ProgressPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgressPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the custom layout applies however the preference is
     * created; the layout must hold every view id that onBindViewHolder looks up.
     */
    private void init() {
        setLayoutResource(R.layout.pref_progress);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView progressInfo = (TextView) holder.findViewById(R.id.progress_info);
        TextView progressPercent = (TextView) holder.findViewById(R.id.progress_percent);
        ProgressBar bar = (ProgressBar) holder.findViewById(R.id.progress);
        // A maximum of 100 lets the computed percentage be passed to the bar unchanged.
        bar.setMax(100);

        String totalOriginalFileSizeString = HumanReadable.stringFromBytes(totalOriginalFileSize);
        String downloadedOriginalFileSizeString = HumanReadable.stringFromBytes(downloadedOriginalsFileSize);
        // The 100.0f forces float math, so the ratio is not cut to zero before scaling; 250 of
        // 1000 bytes gives 25000.0 / 1000 = 25.0, cast to 25, and the cast truncates, so 999 of
        // 1000 shows 99.
        int downloadedPercentage = (int) ((downloadedOriginalsFileSize * 100.0f) / totalOriginalFileSize);

        progressInfo.setText(downloadedOriginalFileSizeString + "/" + totalOriginalFileSizeString);

        progressPercent.setText(downloadedPercentage + "%");
        bar.setProgress(downloadedPercentage);

        // The listener is set on each bind and checks for null, so a click before setRetryListener
        // does nothing.
        holder.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetryClicked();
                }
            }
        });

        if (showProgress) {
            holder.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.progress_container).setVisibility(View.GONE);
        }

        if (showRetry) {
            holder.findViewById(R.id.retry).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.retry).setVisibility(View.GONE);
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Only switching off resets the view; switching on keeps whatever state setProgress last set.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        if (!checked) {
            // summaryOn is the text the switch shows while on, so this readies the text for the
            // next time it is turned on.
            setSummaryOn(getContext().getString(R.string.download_all_not_started_or_running));
            showProgress = false;
            showRetry = false;
            // Needed so the hidden progress area and retry button take effect on the bound view.
            notifyChanged();
        }
    }

    /**
     * Three outcomes: finished with no fail cause shows the completed text with the downloaded
     * size; finished with a fail cause shows the error text and the retry button; not finished
     * shows the running text and the progress area. It never changes the checked state.
     */
    public void setProgress(DownloadAllManager.DownloadAllProgress downloadAllProgress) {
        totalOriginalFileSize = downloadAllProgress.getTotalFileSize();
        downloadedOriginalsFileSize = downloadAllProgress.getDownloadedFileSize();
        if (downloadAllProgress.isFinished()) {
            if (downloadAllProgress.getFailCause() == null) {
                setSummaryOn(getContext().getString(R.string.download_all_completed, HumanReadable.stringFromBytes(downloadedOriginalsFileSize)));
                showRetry = false;
            } else {
                setSummaryOn(getContext().getString(R.string.download_all_completed_with_errors));
                showRetry = true;
            }
            showProgress = false;
        } else {
            setSummaryOn(getContext().getString(R.string.download_all_not_started_or_running));
            showProgress = true;
            showRetry = false;
        }
        notifyChanged();
    }

    public interface RetryListener {
        void onRetryClicked();
    }
}
