/*
 * Shows a paged, pull-to-refresh list of files and opens a tapped entry, downloading it first when
 * no local copy exists. A tap checks storage permission and maps the entry's file name to a
 * location inside the download folder. It then either opens the existing file or starts a
 * FileDownloader task. On completion, that task records a history entry through the presenter and
 * opens the result. Started task ids are kept so onDestroy can pause them. The presenter drives
 * the list through updateListView, stopRefreshOrLoadMore and isLoadMore.
 */
package com.fenvinex.media.ui.government;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.FileAdapter;
import com.fenvinex.media.contract.FileListContract;
import com.fenvinex.media.model.FileBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends BaseActivity<FileListContract.FileListView, FileListContract.FileListPresenter> implements FileListContract.FileListView,
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    String id = "";
    /**
     * Download folder under the external storage root; resolveDownloadFile only hands out paths
     * that lie inside it.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + "/downFile";
    /**
     * Read and write storage are requested together, although checkSelfPermission only tests the
     * write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 2;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.sl_newList)
    SwipeRefreshLayout slNewList;
    FileAdapter fileAdapter;
    /**
     * Holds the id returned by each started download so onDestroy can pause it; ids are never
     * removed, so it grows by one per download started on this page.
     */
    private final List<Integer> downloadIds = new ArrayList<>();


    @Override
    protected int initLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initView() {
        setPageTitle("文件");
        // FileDownloader has to be set up with a context before getImpl() creates tasks in the
        // click handler below.
        FileDownloader.setup(mContext);
        fileAdapter = new FileAdapter(mContext);
        // Load-more starts enabled here; isLoadMore can switch it off later when the presenter
        // reports no further pages.
        fileAdapter.setOnLoadMoreListener(this);
        slNewList.setOnRefreshListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Without the permission, the tap only triggers the permission request, so the
                // user has to tap again after granting it.
                if (!checkSelfPermission()) {
                    return ;
                }
                // A null result means the name would resolve outside the download folder or could
                // not be canonicalised, and it is reported as a download error.
                File path1 = resolveDownloadFile(fileAdapter.getDatas().get(position).getFilename());
                if (path1 == null) {
                    Toast.makeText(mContext,"下载出错",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any existing file with that name counts as already downloaded; its size and
                // content are not checked.
                if (!path1.exists()){
                    // The item id is attached as the tag so completed can read it back, and the id
                    // returned by start is kept for onDestroy.
                    downloadIds.add(FileDownloader.getImpl().create(fileAdapter.getDatas().get(position).getUrl())
                          .setPath(path1.getPath())
                          .setListener(new FileDownloadLargeFileListener() {
                              @Override
                              protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
      
                              }
                              
                              @Override
                              protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
      
                              }
                              
                              @Override
                              protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
      
                              }
                              
                              @Override
                              protected void completed(BaseDownloadTask task) {
                                  //保存下载记录
                                  String id = (String)task.getTag();
                                  // An empty or missing tag skips the history save, but the
                                  // downloaded file is still opened.
                                  if (!TextUtils.isEmpty(id)){
                                      presenter.saveFileHistory(id);
                                  }
                                  // task.getPath() is the path set above, so the opened file lies
                                  // inside the download folder.
                                  openFile(mContext,new File(task.getPath()));
                              }
                              
                              @Override
                              protected void error(BaseDownloadTask task, Throwable e) {
                                  Toast.makeText(mContext,"下载出错",Toast.LENGTH_SHORT).show();
                              }
                              
                              @Override
                              protected void warn(BaseDownloadTask task) {
                                  // FileDownloader calls warn when an identical task is already
                                  // pending or running, so a second tap during a download only
                                  // shows this notice.
                                  Toast.makeText(mContext,"等待当前下载任务完成",Toast.LENGTH_SHORT).show();
                              }

                              @Override
                              protected void started(BaseDownloadTask task) {
                                  Toast.makeText(mContext,"开始下载",Toast.LENGTH_SHORT).show();
                              }
                          }).setTag(fileAdapter.getItem(position).getId()).start());
                }else {
                    openFile(mContext,path1);
                }
            }
        });
    }

    @Override
    protected FileListContract.FileListPresenter initPresenter() {
        return new FileListContract.FileListPresenter();
    }


    @Override
    protected void onDestroy() {
        // Each task started on this page is paused rather than cancelled when the activity goes
        // away.
        for (int downloadId : downloadIds) {
            FileDownloader.getImpl().pause(downloadId);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void updateListView(List<FileBean> list) {
        // Replaces the adapter's whole data set with the list passed by the presenter.
        fileAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh,boolean isicontinue) {
        // Guards against calls that arrive after unbind has set the bound views to null.
        if (slNewList == null)
            return;
        if (isRefresh) {
            slNewList.setRefreshing(false);
        } else {
            // When a load-more ends with no further pages (isicontinue false), the list scrolls to
            // its last item.
            if (!isicontinue) {
                if (fileAdapter != null){
                    rvData.scrollToPosition(fileAdapter.getItemCount()-1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // The listener and footer are set or cleared together, so the footer only appears while
        // the presenter says more pages exist.
        if (isLoadMore) {
            fileAdapter.setOnLoadMoreListener(this);
            fileAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            fileAdapter.setOnLoadMoreListener(null);
            fileAdapter.setLoadMoreView(0);
        }
    }

    /**
     * Returns path + "/" + filename only if its canonical path lies strictly inside the canonical
     * download folder, otherwise null. For example, with folder /sdcard/downFile, "a.pdf" gives
     * /sdcard/downFile/a.pdf and is accepted. "../a.pdf" canonicalises to /sdcard/a.pdf and is
     * rejected.
     */
    private File resolveDownloadFile(String filename) {
        File file = new File(path + "/" + filename);
        try {
            String basePath = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling folder such as downFileX from passing the
            // prefix test, and it also rejects a name that resolves to the folder itself.
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            // Canonicalisation can fail on I/O errors; that case is treated like an out-of-folder
            // name.
            return null;
        }
        return file;
    }

    /**
     * Re-checks storage permission, then sends an ACTION_VIEW intent typed by the MIME type
     * guessed from the file's extension.
     */
    private void openFile(Context context, File file){
        if (!checkSelfPermission() ){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String fileUrl = Uri.fromFile(file).toString();
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
        // getMimeTypeFromExtension returns null for an unknown extension, and the intent is then
        // sent without a type.
        String fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        Uri resolverUri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a declared FileProvider, and getUriForFile throws if the
            // file lies outside the provider's configured paths.
            resolverUri = FileProvider.getUriForFile(context, "com.daltelor.fileprovider", file);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resolverUri = Uri.fromFile(file);

        }
        intent.setDataAndType(resolverUri, fileMimeType);
        // A missing handler app and any other launch failure each show their own warning instead
        // of crashing the page.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            showWarnToast("无可用的应用打开当前文件类型");
        } catch (Exception e) {
            showWarnToast("打开文件失败");
        }
    }

    /**
     * Returns true only when write storage is granted. Otherwise it fires an asynchronous request
     * for both storage permissions and returns false at once, so callers abort the current action.
     * The rationale toast shows only when the platform asks for an explanation, for example after
     * an earlier denial.
     */
    boolean checkSelfPermission(){
        int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            return false;
        }
        return true;
    }
}
