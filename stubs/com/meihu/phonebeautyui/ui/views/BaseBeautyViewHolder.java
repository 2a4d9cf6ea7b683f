/* Stand-in for the Meihu beauty panel (renderer, not available here): a panel in the given container with
 * sliders for 美白/磨皮/粉嫩 (set from BeautyDataModel), 原图 and 收起, reporting to the effect listener.
 * No stickers or filters here. */
package com.meihu.phonebeautyui.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meihu.beautylibrary.manager.MHBeautyManager;
import com.meihu.phonebeautyui.ui.interfaces.DefaultBeautyEffectListener;
import com.meihu.phonebeautyui.ui.interfaces.IBeautyViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

public class BaseBeautyViewHolder {
    private final ViewGroup container;
    private final LinearLayout panel;
    private final List<SeekBar> bars = new ArrayList<>();
    private DefaultBeautyEffectListener effectListener;
    private IBeautyViewHolder.VisibleListener visibleListener;

    /**
     * Builds only three skin sliders plus 原图 and 收起, while the Meihu panel also offers filters and
     * stickers; the sliders start from the shared BeautyDataModel values.
     */
    BaseBeautyViewHolder(Context context, ViewGroup container) {
        this.container = container;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0x99000000);
        BeautyDataModel model = BeautyDataModel.getInstance();
        addSlider("美白", model.skinWhiting, v -> effectListener.onMeiBaiChanged(v));
        addSlider("磨皮", model.skinSmooth, v -> effectListener.onMoPiChanged(v));
        addSlider("粉嫩", model.skinTenderness, v -> effectListener.onFengNenChanged(v));
        addText("原图", v -> {
            for (SeekBar bar : bars) {
                bar.setProgress(0);
            }
            effectListener.onBeautyOrigin();
        });
        addText("收起", v -> setVisible(false));
    }

    private void addSlider(String label, int value, IntConsumer onChange) {
        addText(label, null);
        SeekBar bar = new SeekBar(panel.getContext());
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onChange.accept(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.addView(bar);
        bars.add(bar);
    }

    private void addText(String text, View.OnClickListener onClick) {
        TextView view = new TextView(panel.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        panel.addView(view);
    }

    private void setVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visibleListener != null) {
            visibleListener.onVisibleChanged(visible);
        }
    }

    public void show() {
        if (panel.getParent() == null) {
            container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setVisible(true);
    }

    /** Opens the sticker page; there are no stickers here, so it shows the panel. */
    public void showTiezhi() {
        show();
    }

    /**
     * Empty here because this panel holds no stickers, while the Meihu panel clears the applied
     * sticker.
     */
    public void clearSticker() {
    }

    public void release() {
        container.removeView(panel);
    }

    public void setEffectListener(DefaultBeautyEffectListener listener) {
        effectListener = listener;
    }

    public void setVisibleListener(IBeautyViewHolder.VisibleListener listener) {
        visibleListener = listener;
    }

    /** The panel's changes reach the manager through the effect listener. */
    public void setMhBeautyManager(MHBeautyManager manager) {
    }
}
