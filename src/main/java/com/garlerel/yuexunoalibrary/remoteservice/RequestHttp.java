package com.garlerel.yuexunoalibrary.remoteservice;

import com.garlerel.android.okhttputil.Param;
import com.garlerel.application.SharePreferencesManager;

import java.util.Map;

public class RequestHttp {

    /**
     * Sort-type codes kept as strings, the same form as the String sortType taken by
     * inquireFilesList.
     */
    public static String SORT_TYPE_File = "-3";
    public static String SORT_TYPE_FOLDER = "1";

    public static void cancel(RemoteAction action) {
        RequestConfig.cancel(action);
    }

    /**
     * Only the ResultCallback obtained from the RemoteCallBack is forwarded; the RemoteCallBack
     * itself is not kept.
     */
    private static void start(RemoteAction action, String serverApp, String path, RemoteCallBack processor, RequestConfig.ParamsAssembler assembler) {
        RequestConfig.start(action, serverApp, path, processor.getCallback(), assembler);
    }

    private static String startNoUIThread(RemoteAction action, String serverApp, String path, RequestConfig.ParamsAssembler assembler) {
        return RequestConfig.startNoUIThread(action, serverApp, path, assembler);
    }

    /**
     * Fills the caller's map in place with page 1 and size 1000; Map.put overwrites any existing
     * pageSize or pageIndex entries.
     */
    public static void pluginPagesParams(Map<String, String> params) {
        params.put("pageSize", "1000");
        params.put("pageIndex", "1");
    }
//********************************************************* 我的云盘********************************************************************************
    /**
     * 获取我的云盘列表
     */
    public static void inquireMyPanList(RemoteCallBack remoteCallBack) {

        start(RemoteAction.inquireMyPanList, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // pageSize is Integer.MAX_VALUE ("2147483647") and no pageIndex is sent, so the
                // whole list is requested as one page.
                return paramsBuilder.add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("pageSize", String.valueOf(Integer.MAX_VALUE))
                        .build();
            }
        });
    }

    /**
     * 申请用户云盘
     */
    public static void createPersonalPan(RemoteCallBack remoteCallBack) {
        start(RemoteAction.createPersonalPan, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .build();
            }
        });
    }

    /**
     * 申请用户组织云盘
     */
    public static void createTenantPan(RemoteCallBack remoteCallBack) {
        // Sends the same single sessionUuid field as createPersonalPan; only the action, and so
        // the URL, differs.
        start(RemoteAction.createTenantPan, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .build();
            }
        });
    }

    //********************************************************* 查询文件列表********************************************************************************

    /**
     * 查询文件列表
     */
    public static void inquireFilesList(final String sortType, final long panid, final long parentid, final int pageSize, final int pageIndex, final String keyWord, RemoteCallBack remoteCallBack) {
        start(RemoteAction.inquireFilesList, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // build keeps the order in which fields are added, so the request carries
                // sessionUuid, sortType, panId, parentId, keyword, pageSize, pageIndex in that
                // order; numbers go through String.valueOf, e.g. panid 12 becomes "12".
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("sortType", sortType)
                        .add("panId", String.valueOf(panid))
                        .add("parentId", String.valueOf(parentid))
                        .add("keyword", keyWord)
                        .add("pageSize", String.valueOf(pageSize))
                        .add("pageIndex", String.valueOf(pageIndex))
                        .build();
            }
        });

    }

    /**
     * 创建文件夹
     */
    public static void createFolder(final long panId, final long parentid, final String folderName, RemoteCallBack remoteCallBack) {
        start(RemoteAction.createFolder, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // The parent id is sent under the key "parnentFileId", not "parentId" as in
                // inquireFilesList; the key string is exactly what the request carries.
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("panId", String.valueOf(panId))
                        .add("parnentFileId", String.valueOf(parentid))
                        .add("name", folderName)
                        .build();
            }
        });

    }

    /**
     * 重命名文件
     */
    public static void renameFile(final long fileId, final String fileName, RemoteCallBack remoteCallBack) {
        start(RemoteAction.renameFile, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // Sends the file id and the new name only; no pan id is sent.
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("fileId", String.valueOf(fileId))
                        .add("fileName", fileName)
                        .build();
            }
        });

    }

    /**
     * 移除文件
     */
    public static void removeFile(final long fileid, RemoteCallBack remoteCallBack) {
        start(RemoteAction.removeFile, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("fileId", String.valueOf(fileid))
                        .build();
            }
        });
    }

    /**
     * 复制文件到目标文件夹
     */
    public static void copyFileToFolder(final long fileId, final long destPaid, final long destFolderid, RemoteCallBack remoteCallBack) {
        start(RemoteAction.copyFileToFolder, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // fileId names the source file, the destination pan goes out as panId, and the
                // destination folder as targetFolderFileId.
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("fileId", String.valueOf(fileId))
                        .add("panId", String.valueOf(destPaid))
                        .add("targetFolderFileId", String.valueOf(destFolderid))
                        .build();
            }
        });
    }

    /**
     * 共享文件
     */
    public static void createFileShare(final long fileid, RemoteCallBack remoteCallBack) {
        start(RemoteAction.createFileShare, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("fileId", String.valueOf(fileid))
                        .build();
            }
        });
    }

    /**
     * 根据fileId查询文件fileUUID
     */
    public static void inquireFileFileUUID(final long fileid, RemoteCallBack remoteCallBack) {
        // Same action and fields as inquireFileFileUUIDNoUI, but the result is delivered through
        // the callback instead of being returned.
        start(RemoteAction.inquireFileFileUUID, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("fileId", String.valueOf(fileid))
                        .build();
            }
        });
    }

    /**
     * 根据fileId查询文件fileUUID（无UI）
     */
    public static String inquireFileFileUUIDNoUI(final long fileid) {

        // Blocks until postForString returns; the result is the string it returns, or null after
        // an IOException.
        return startNoUIThread(RemoteAction.inquireFileFileUUID, RequestConfig.YUNPAN, "", new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("fileId", String.valueOf(fileid))
                        .build();
            }
        }

        );
    }


    /**无UI创建文件资源*/
    public static String createFileNoUI(final long parnentFileId, final long panId, final String fileName, final long fileSize, final String fileUuid) {

        // Sends a new file's metadata under the createFile action. String.valueOf on the String
        // fileUuid turns a null uuid into the text "null" rather than passing null.
        return startNoUIThread(RemoteAction.createFile, RequestConfig.YUNPAN, "", new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("parnentFileId", String.valueOf(parnentFileId))
                        .add("panId", String.valueOf(panId))
                        .add("fileName", fileName)
                        .add("fileSize", String.valueOf(fileSize))
                        .add("fileUuid", String.valueOf(fileUuid))
                        .build();
            }
        });
    }

//**********************************************************文件共享列表********************************************************************************

    /**
     * 查询我的共享列表
     */
    public static void inquireMyShareFilesList(final String keyWord, final int pageSize, final int pageIndex, RemoteCallBack remoteCallBack) {
        start(RemoteAction.inquireMyShareFilesList, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // Same keyword and paging fields as inquireFilesList, without the sort, pan and
                // parent fields.
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("keyword", keyWord)
                        .add("pageSize", String.valueOf(pageSize))
                        .add("pageIndex", String.valueOf(pageIndex))
                        .build();
            }
        });
    }

    /**
     * 取消分享文件
     */
    public static void deleteFileShare(final long shareId, RemoteCallBack remoteCallBack) {
        start(RemoteAction.deleteFileShare, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // Identifies the share by its shareId, not by the file id.
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("shareId", String.valueOf(shareId))
                        .build();
            }
        });
    }
//**********************************************************外链********************************************************************************

    /**
     * 浏览外链(需传入共享密码)
     */
    public static void inquireShareFileUuid(final long fileId, final String passwd, final String shareCode, RemoteCallBack remoteCallBack) {
        start(RemoteAction.inquireShareFileUuid, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // The password and share code are sent as given, together with the file id and the
                // session uuid.
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("fileId", String.valueOf(fileId))
                        .add("password", passwd)
                        .add("shareCode", shareCode)
                        .build();
            }
        });
    }

    /**
     * 分享文件列表
     */
    public static void inquireShareFileSubPath(final long parentId, final String passwd, final String shareCode, final int sortType, final int pageSize, final int pageIndex, RemoteCallBack remoteCallBack) {
        start(RemoteAction.inquireShareFileSubPath, RequestConfig.YUNPAN, "", remoteCallBack, new RequestConfig.ParamsAssembler() {
            @Override
            public Param[] assemble(RequestConfig.ParamsBuilder paramsBuilder) {
                // The folder id goes out as parentFolderId, and sortType here is an int converted
                // with String.valueOf, unlike the String sortType of inquireFilesList.
                return paramsBuilder
                        .add("sessionUuid", SharePreferencesManager.getSessionUuid())
                        .add("parentFolderId", String.valueOf(parentId))
                        .add("password", passwd)
                        .add("shareCode", shareCode)
                        .add("sortType", String.valueOf(sortType))
                        .add("pageSize", String.valueOf(pageSize))
                        .add("pageIndex", String.valueOf(pageIndex))
                        .build();
            }
        });
    }

}
