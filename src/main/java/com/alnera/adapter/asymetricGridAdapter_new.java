/*
 * Adapts VideoFile entries on top of ArrayAdapter. Because the same list is passed to super and
 * kept in listItems, clear, addAll and remove all act on one backing list. getView binds the
 * thumbnail, name and overflow icon. A thumbnail tap plays the video, but at even positions it
 * first goes through the ad controller of the ConvertedVideos screen. The overflow opens a
 * three-option dialog for rename, delete or music player. play chooses between the app's own
 * VideoPlayerActivity and an external viewer based on the file's duration.
 */
package com.alnera.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorralin.extractaudio.R;
import com.dorralin.extractaudio.VideoPlayerActivity;
import com.dorralin.extractaudio.ConvertedVideos;
import com.alnera.Add.AdClickListener;
import com.alnera.Add.AdCloseListener;
import com.alnera.datamodel.VideoFile;
import com.alnera.utils.FileUtils;
import com.alnera.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class asymetricGridAdapter_new extends ArrayAdapter<VideoFile> {
    private ArrayList<VideoFile> listItems;
    private LayoutInflater layoutInflater;
    private ConvertedVideos context, activity;
    private Dialog dialog;
    private int page = 2;
    /**
     * super receives listItems itself, so the adapter's count and items follow every change made
     * to this list.
     */
    public asymetricGridAdapter_new(ConvertedVideos activity, ConvertedVideos context, ArrayList<VideoFile> listItems, int pageNumber) {
        super(context, 0, listItems);
        this.listItems = listItems;
        this.context = context;
        this.activity = activity;
        page = pageNumber;
        layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Replaces all content: clear empties the shared list, then appendItems adds the new entries
     * and refreshes.
     */
    public void setItems(List<VideoFile> moreItems) {
        clear();
        appendItems(moreItems);
    }

    /**
     * Appends to the shared backing list and then forces a redraw of the visible rows.
     */
    public void appendItems(List<VideoFile> newItems) {
        addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Declares two view types so the framework keeps separate recycle pools for them.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Even positions get type 1 and odd positions type 0. For example, position 4 gives 1 and
     * position 3 gives 0, so recycled rows pass only between positions of the same parity.
     */
    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0)
            return 1;
        else
            return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final VideoFile file;
        ViewHolder holder;
        // The default is 2, but the constructor replaces it with pageNumber, and rows are bound
        // only for 2.
        if (page == 2){
            // A row is inflated and its ViewHolder built only when no view is offered for
            // recycling. ll_studio_info is cached here as well.
            if (view == null){
                view = layoutInflater.inflate(R.layout.asymetric_listview, null);
                holder = new ViewHolder();
                holder.iv_studio_thumb = view.findViewById(R.id.iv_studio_thumb);
                holder.ll_studio_info = view.findViewById(R.id.ll_studio_info);
                holder.tv_studio_name = view.findViewById(R.id.tv_studio_name);
                holder.overflow = view.findViewById(R.id.overflow);
                view.setTag(holder);
            }else
                holder = (ViewHolder) view.getTag();

            // Declared final so the click listeners capture this row's entry.
            file = listItems.get(i);

            // Unlike the random fallback in the other adapter, fixed drawables are used here:
            // load_image while loading and no_image on failure.
            Glide.with(context)
                    .load(file.getPath())
                    .apply(new RequestOptions().error(R.drawable.no_image).placeholder(R.drawable.load_image))
                    .into(holder.iv_studio_thumb);

            holder.tv_studio_name.setText(file.getNameByLength(30));

            holder.iv_studio_thumb.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every other item shows an ad before playing
                    if (i % 2 == 0){
                        // play runs exactly once from this callback. If isClose is false, a second
                        // ad is requested through showOnAdLoad and play waits for it to close;
                        // otherwise play starts immediately.
                        activity.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                            @Override
                            public void onAdClosed(boolean isClose) {
                                if(!isClose){
                                    activity.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            play(file);
                                        }
                                    });
                                }else play(file);
                            }
                        });
                    }else
                        play(file);

                }
            });

            holder.overflow.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bind-time position. Each data change rebinds rows, so it matches
                    // the list after deletes.
                    dialogSetting(i);
                }
            });

        }

        return view;
    }


    /**
     * The same three-option menu as in the list adapter, but the third option delegates to
     * IntentUtils.musicPlayer with the position. The options dialog is kept in the dialog field so
     * each branch can dismiss it.
     */
    private void dialogSetting(final int idItem){
        ListView listSetting = new ListView(context);
        String[] option = {   context.getResources().getString(R.string.rename),
                context.getResources().getString(R.string.delete),
                context.getResources().getString(R.string.musicPlayer)  };
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1,option);
        listSetting.setAdapter(adapter);
        listSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        dialogNewName(idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                    case 1:
                        delete(idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                    case 2:
                        IntentUtils.musicPlayer(context, idItem);
                        if (dialog != null)
                            dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(listSetting);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Keeps the folder and extension. For example, /sdcard/Movies/clip.mp4 with type mp4 and
     * newName intro becomes /sdcard/Movies/intro.mp4, and a path without a slash yields just
     * intro.mp4.
     */
    private void rename(int index, String newName) {
        String name = listItems.get(index).getName();
        String path = listItems.get(index).getPath();
        String type = listItems.get(index).getType();

        File from = new File(path);
        String pathNew = path.substring(0, path.lastIndexOf("/") + 1) + (newName + "." + type);

        Log.i("myLog", pathNew);
        File to = new File(pathNew);

        // The entry's name and path are updated only after renameTo returns true. Both paths are
        // then rescanned so the media index reflects the move.
        if (from.renameTo(to)){
            listItems.get(index).setName(newName);
            listItems.get(index).setPath(pathNew);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.rename) + " " + name + " to " + newName, Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(context, new String[]{ path,pathNew },
                    null, null);
        }else
            Toast.makeText(context, (  context.getResources().getString(R.string.cannot_rename) + " " + name + " to " + newName), Toast.LENGTH_SHORT).show();
    }


    /**
     * The rename button trims the input and rejects an empty name with a war_new_name toast.
     * Cancel only closes the dialog.
     */
    private void dialogNewName(final int idPath){
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(10, 15, 10,15);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText etRename = new EditText(context);

        etRename.setHint("New name...");
        etRename.setBackgroundResource(R.drawable.bg_edittext);
        etRename.setTextColor(context.getResources().getColor(R.color.colorBlack_));
        etRename.setPadding(5, 10, 5, 10);

        linearLayout.addView(etRename);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true);
        dialog.setView(linearLayout);

        dialog.setPositiveButton(context.getResources().getString(R.string.rename), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                String newName = etRename.getText().toString().trim();
                if (!newName.equals(""))
                    rename(idPath, newName);
                else Toast.makeText(context, context.getResources().getString(R.string.war_new_name), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        dialog.create().show();

    }

    /**
     * Because listItems is also the ArrayAdapter's backing list, remove(index) lowers getCount at
     * once. That is why the row disappears on notifyDataSetChanged.
     */
    private void delete(int index) {
        String name = listItems.get(index).getName();
        String path = listItems.get(index).getPath();
        if (FileUtils.deleteFile(path)){
            MediaScannerConnection.scanFile(context, new String[]{ path },
                    null, null);
            listItems.remove(index);
            notifyDataSetChanged();
            Toast.makeText(context, (context.getResources().getString(R.string.delete) + " " + name), Toast.LENGTH_SHORT).show();
        }else
            Toast.makeText(context, (  context.getResources().getString(R.string.cannot_delete) + name), Toast.LENGTH_SHORT).show();
    }

    private void play(VideoFile file){
        try {
            if (file.getDuration() > 0){
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("videoPath", file.getPath().trim());
                context.startActivity(intent);
            }else{
                Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse(file.getPath().trim()));
                intent.setDataAndType(Uri.parse(file.getPath().trim()), "video/*");
                context.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.cannot_open), Toast.LENGTH_SHORT).show();
        }

    }

    private void share(String path){
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        Uri e = Uri.fromFile(new File(path));
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, e);
        context.startActivity(Intent.createChooser(shareIntent, "Share using..."));
    }

    /**
     * Row child cache. Only the thumbnail, info layout, name and overflow fields are assigned by
     * getView.
     */
    private static class ViewHolder {
        RelativeLayout iv_studio_share;
        RelativeLayout iv_studio_settings;
        LinearLayout ll_studio_info;
        ImageView iv_studio_thumb, overflow;
        TextView tv_studio_name;
        TextView tv_studio_date;
        TextView tv_studio_duration;

    }

}
