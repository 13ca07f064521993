/*
 * Binds file entries in a list row: the name, the creation time with a readable size, a
 * download-state icon and a type icon. getPrintSize turns a byte count into B, KB, MB or GB text
 * with integer arithmetic, and it is static so other code can call it without an adapter.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.FileBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

/**
 * 文件列表
 */
public class FileAdapter extends BaseRecyclerAdapter<FileBean> {
    public FileAdapter(Context context) {
        super(context, R.layout.item_file);
    }

    @Override
    protected void convert(ViewHolder holder, FileBean bean, int position) {
        holder.setText(R.id.tv_file_name, bean.getFilename());
        if (!TextUtils.isEmpty(bean.getFilesize())) {
            // getFilesize is a string parsed with Long.valueOf, so any non-numeric text throws
            // NumberFormatException. An empty size clears the line, so a recycled row does not
            // keep old text.
            holder.setText(R.id.tv_file_time, bean.getCreateTime() + "  " + getPrintSize(Long.valueOf(bean.getFilesize())));
        } else {
            holder.setText(R.id.tv_file_time, "");
        }
        // An isDownload value of 0 shows the download icon; any other value shows the downloaded
        // icon.
        if (bean.getIsDownload() == 0) {
            GlideHelper.with(mContext, R.drawable.ic_download).into((ImageView) holder.getView(R.id.iv_file_state));
        } else {
            GlideHelper.with(mContext, R.drawable.ic_downloaded).into((ImageView) holder.getView(R.id.iv_file_state));
        }
        // Extensions are matched with a case-sensitive contains, and the first match in this order
        // wins. "a.zip.pdf" gets the zip icon, ".xlsx", ".docx" and ".pptx" match their shorter
        // forms, and "PHOTO.JPG" falls through to the generic file_icon.
        if (bean.getFilename().contains(".zip") || bean.getFilename().contains(".rar")) {
            GlideHelper.with(mContext, R.drawable.zip).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".gif") || bean.getFilename().contains(".jpg")
                || bean.getFilename().contains(".png") || bean.getFilename().contains(".jpeg")
                || bean.getFilename().contains(".bmp")) {
            GlideHelper.with(mContext, R.drawable.image).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".mp3")) {
            GlideHelper.with(mContext, R.drawable.audio).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".mp4")) {
            GlideHelper.with(mContext, R.drawable.mp).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".txt")) {
            GlideHelper.with(mContext, R.drawable.file_icon_txt).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".xls")) {
            GlideHelper.with(mContext, R.drawable.excel).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".doc")) {
            GlideHelper.with(mContext, R.drawable.word).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".ppt")) {
            GlideHelper.with(mContext, R.drawable.ppt).into((ImageView) holder.getView(R.id.iv_file_type));
        } else if (bean.getFilename().contains(".pdf")) {
            GlideHelper.with(mContext, R.drawable.pdf).into((ImageView) holder.getView(R.id.iv_file_type));
        } else {
            GlideHelper.with(mContext, R.drawable.file_icon).into((ImageView) holder.getView(R.id.iv_file_type));
        }
    }

    /**
     * Values below 1024 are returned as bytes as they are, so 500 gives "500B". Each step divides
     * by 1024 and truncates, so 2047 gives "1KB".
     */
    public static String getPrintSize(long size) {
        // 如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        // 如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        // 因为还没有到达要使用另一个单位的时候
        // 接下去以此类推
        long remainder;
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            // Keeps the leftover KB so the MB branch can show two decimals.
            remainder = size % 1024;
            size = size / 1024;
        }
        if (size < 1024) {
            // 以MB为单位时，小数部分由剩余的KB数换算成两位小数
            long fraction = remainder * 100 / 1024 % 100;
            return String.valueOf(size) + "." + (fraction < 10 ? "0" : "") + String.valueOf(fraction)
                    + "MB";
        } else {
            // 否则如果要以GB为单位的，先乘以100再除于1024，取两位小数
            size = size * 100 / 1024;
            return String.valueOf((size / 100)) + "." + (size % 100 < 10 ? "0" : "") + String.valueOf((size % 100))
                    + "GB";
        }
    }
}
