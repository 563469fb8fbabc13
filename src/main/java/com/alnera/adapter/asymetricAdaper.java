/*
 * Binds a list of VideoFile entries to rows of R.layout.asymetric_listview and handles each row's
 * actions. getView fills a recycled row through its ViewHolder and loads a thumbnail with Glide.
 * It then wires the thumbnail to play, which opens an external audio viewer, and the overflow icon
 * to dialogSetting. That options dialog leads to dialogNewName and rename, to delete, or to
 * musicPlayer. rename and delete change the file on disk first, and only on success update
 * listItems, refresh the list and ask MediaScannerConnection to rescan the affected paths.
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
import android.widget.BaseAdapter;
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
import com.dorralin.extractaudio.manuPage;
import com.alnera.datamodel.VideoFile;
import com.alnera.utils.FileUtils;
import com.alnera.utils.IntentUtils;
import com.alnera.utils.RandomVal;

import java.io.File;
import java.util.ArrayList;

public class asymetricAdaper extends BaseAdapter {
    /**
     * Stored by reference from the caller, so the in-place edits made by rename and delete are
     * visible to whoever owns the list.
     */
    private ArrayList<VideoFile> listItems;
    private LayoutInflater layoutInflater;
    /**
     * Both fields hold the same manuPage type. context serves inflation, Glide, dialogs and
     * toasts, while activity is used only for the promotion dialog and its store link in
     * musicPlayer.
     */
    private manuPage context,activity;
    /**
     * Holds the most recent options dialog built by dialogSetting, so its item handler can dismiss
     * it. It stays null until that dialog is first opened.
     */
    private Dialog dialog;
    /**
     * getView binds rows only when this equals 2. The constructor always overwrites the default of
     * 1.
     */
    private int page = 1;
    /**
     * Fallback images for thumbnails. For each bind, one entry serves as both the loading
     * placeholder and the error image.
     */
    private int[] intArray = new int[]{
            R.drawable.mp1,
            R.drawable.mp2,
            R.drawable.mp3,
            R.drawable.mp4,
    };
    public asymetricAdaper(manuPage activity,manuPage context, ArrayList<VideoFile> listItems, int pageNumber ) {
        this.listItems = listItems;
        this.context = context;
        this.activity = activity;
        page = pageNumber;
        // getView uses this inflater to create rows when no recycled view is offered.
        layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Lets callers that edited listItems from outside trigger a refresh through
     * notifyDataSetChanged.
     */
    public void noifyRecycleView(){
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final VideoFile file;
        ViewHolder holder;
        // For any other page number, nothing is inflated or bound, and the view passed in is
        // returned unchanged.
        if (page == 2){
            // A new row is inflated and its children cached in a ViewHolder tag only when there is
            // no view to recycle. Otherwise the holder is read back from the tag, which avoids
            // repeated findViewById calls.
            if (view == null){
                view = layoutInflater.inflate(R.layout.asymetric_listview, null);
                holder = new  ViewHolder();
                holder.iv_studio_thumb = view.findViewById(R.id.iv_studio_thumb);
                holder.tv_studio_name = view.findViewById(R.id.tv_studio_name);
                holder.overflow = view.findViewById(R.id.overflow);
                view.setTag(holder);
            }else
                holder = (  ViewHolder) view.getTag();

            // Declared final so the click listeners below capture this row's entry.
            file = listItems.get(i);

            // The index comes from RandomVal.getRandom(3) and is used for both placeholder and
            // error, so a row whose load fails keeps the image it showed while loading.
            int index = RandomVal.getRandom(3);

            // Glide loads straight from the file path into the recycled ImageView. Glide drops any
            // earlier request on that target, so a reused row does not show the previous entry's
            // thumbnail.
            Glide.with(context)
                    .load(file.getPath())
                    .apply(new RequestOptions().error(intArray[index]).placeholder(intArray[index]))
                    .into(holder.iv_studio_thumb);

            // The name is cut through getNameByLength(30) so long file names fit the row.
            holder.tv_studio_name.setText(file.getNameByLength(30));
            // Listeners are set again on every bind, so a recycled row never keeps the file or
            // position of the entry it showed before.
            holder.iv_studio_thumb.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    play(file);
                }
            }  );

            holder.overflow.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position seen at bind time. rename and delete call
                    // notifyDataSetChanged, so rows are rebound and their captured positions
                    // refreshed after each change.
                    dialogSetting(i);
                }
            } );
        }



        return view;
    }


    /**
     * Shows a ListView of three localized options inside an AlertDialog. The option's index in the
     * array picks the switch case, so reordering the strings requires reordering the cases.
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
                            // The rename dialog is shown before the options dialog is dismissed.
                            // They are separate dialogs, so the rename dialog stays open.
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
                            musicPlayer(context);
                            if (dialog != null)
                                dialog.dismiss();
                            break;
                    }
                }
            });
            // The dialog field is assigned after the listener is created. The listener reads the
            // field only at click time, so it dismisses this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setView(listSetting);
            dialog = builder.create();
            dialog.show();
    }

    /**
     * If the fixed external package is installed, it is started through its launch intent.
     * Otherwise a promot_app dialog offers a close button and an install button, and install opens
     * that package's store page through IntentUtils.gotoGoogleplayApp.
     */
    private void musicPlayer(Context nContext) {

        if (IntentUtils.isPackageInstalled("com.music.freemp3.audioplayer", nContext)) {
            nContext.startActivity(nContext.getPackageManager().getLaunchIntentForPackage("com.music.freemp3.audioplayer"));
        } else {
            final Dialog dialog2 = new Dialog(activity);
            dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Touches outside the window do not close this dialog. The close and install buttons
            // do.
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setContentView(R.layout.promot_app);
            dialog2.findViewById(R.id.fb_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.findViewById(R.id.fb_install).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    IntentUtils.gotoGoogleplayApp(activity, "com.music.freemp3.audioplayer");
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }
    }

    /**
     * Keeps the directory and extension and swaps only the base name. For example, path
     * /sdcard/Music/a.mp3 with type mp3 and newName b gives /sdcard/Music/b.mp3.
     */
    private void rename(int index, String newName) {
        String name = listItems.get(index).getName();
        String path = listItems.get(index).getPath();
        String type = listItems.get(index).getType();

        File from = new File(path);
        // The prefix runs up to and including the last slash. A path with no slash yields -1 + 1 =
        // 0, so the prefix is empty and pathNew becomes just newName.type.
        String pathNew = path.substring(0, path.lastIndexOf("/") + 1) + (newName + "." + type);

        Log.i("myLog", pathNew);
        File to = new File(pathNew);

        // File.renameTo reports failure by returning false rather than throwing, so the list entry
        // is changed only on success.
        if (from.renameTo(to)){
            listItems.get(index).setName(newName);
            listItems.get(index).setPath(pathNew);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.rename) + " " + name + " to " + newName, Toast.LENGTH_SHORT).show();
            // Both the old and the new path are scanned, so the media index can drop the old entry
            // and add the renamed file.
            MediaScannerConnection.scanFile(context, new String[]{ path,pathNew },
                    null, null);
        }else
            Toast.makeText(context, (  context.getResources().getString(R.string.cannot_rename) + " " + name + " to " + newName), Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds an EditText inside a padded vertical LinearLayout. The rename button trims the input,
     * and an empty result shows the war_new_name toast without touching the file.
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
                // Trimming turns "  b  " into "b", so whitespace-only input counts as empty.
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
     * The list entry is removed only when FileUtils.deleteFile returns true, which keeps the list
     * in step with the disk. remove(index) shifts later entries down by one position.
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

    @Override
    public Object getItem(int index) {
        return listItems.get(index);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    /**
     * The ID is the position itself, so IDs are not stable across deletions.
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    private void play(VideoFile file){
        try {

            Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse(file.getPath().trim()));
            intent.setDataAndType(Uri.parse(file.getPath().trim()), "audio/*");
            context.startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.cannot_open), Toast.LENGTH_SHORT).show();
        }

    }

    private void share(String path){
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        Uri e = Uri.fromFile(new File(path));
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, e);
        context.startActivity(Intent.createChooser(shareIntent, "Share using..."));
    }

    /**
     * Caches row children. Only the thumbnail, name and overflow fields are assigned in this
     * adapter; the others stay null.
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
