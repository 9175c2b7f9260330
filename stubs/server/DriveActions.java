/*
 * Stand-in for the app's own backend: the cloud-drive API, /yunpan/api/v1.0/{action}.json. A
 * personal pan per account and a common pan per school, made on request; folders and files with
 * names, sizes and dates; share links with a code and a password. The bytes of a file are kept by
 * the file service under its fileUuid.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.StandInServer.Action;
import server.StandInServer.Call;
import server.StandInServer.Fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class DriveActions {

    private static final int PERSONAL = 1, COMMON = 2, FILE = 1, FOLDER = 2;

    static void register(Map<String, Action> actions) {
        actions.put("v1.0/inquireMyPanList", DriveActions::panList);
        actions.put("v1.0/createPersonalPan", c -> createPan(c, PERSONAL, c.session().accountId, "个人网盘"));
        actions.put("v1.0/createTenantPan", c -> {
            long tenantId = StoreActions.tenant(c);
            return createPan(c, COMMON, tenantId, c.state.school(tenantId).getString("schoolName") + "共享网盘");
        });
        actions.put("v1.0/inquireFilesList", DriveActions::filesList);
        actions.put("v1.0/createFolder", DriveActions::createFolder);
        actions.put("v1.0/renameFile", DriveActions::rename);
        actions.put("v1.0/removeFile", c -> {
            remove(c.state, node(c, c.num("fileId")));
            return null;
        });
        actions.put("v1.0/copyFileToFolder", DriveActions::copy);
        actions.put("v1.0/createFile", DriveActions::createFile);
        actions.put("v1.0/inquireFileFileUUID", c -> fileUuid(node(c, c.num("fileId"))));
        actions.put("v1.0/createFileShare", DriveActions::createShare);
        actions.put("v1.0/inquireMyShareFilesList", DriveActions::myShares);
        actions.put("v1.0/deleteFileShare", c -> {
            State.Share share = c.state.shares.get(c.num("shareId"));
            if (share == null || share.accountId != c.session().accountId) {
                throw new Fail("NO_FOUND", 404, "分享不存在");
            }
            c.state.shares.remove(share.shareId);
            return null;
        });
        actions.put("v1.0/inquireShareFileUuid", c -> {
            State.Share share = share(c);
            return fileUuid(sharedNode(c, share, c.num("fileId")));
        });
        actions.put("v1.0/inquireShareFileSubPath", DriveActions::shareSubPath);
    }

    // ---- pans, folders and files ----

    private static JSONObject panJson(State.Pan pan) {
        JSONObject json = new JSONObject(true);
        json.put("panId", pan.panId);
        json.put("panName", pan.panName);
        json.put("panType", pan.panType);
        return json;
    }

    private static boolean canUse(Call c, State.Pan pan) {
        State.Session session = c.session();
        return pan.panType == PERSONAL ? pan.owner == session.accountId : pan.owner == session.tenantId;
    }

    private static Object panList(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (State.Pan pan : c.state.pans.values()) {
            if (canUse(c, pan)) {
                list.add(panJson(pan));
            }
        }
        return c.page(list);
    }

    /** The owner's pan of this type, made when it is missing. */
    private static Object createPan(Call c, int panType, long owner, String panName) {
        for (State.Pan pan : c.state.pans.values()) {
            if (pan.panType == panType && pan.owner == owner) {
                return list(panJson(pan));
            }
        }
        State.Pan pan = new State.Pan();
        pan.panId = c.state.newId();
        pan.panType = panType;
        pan.owner = owner;
        pan.panName = panName;
        c.state.pans.put(pan.panId, pan);
        return list(panJson(pan));
    }

    private static State.Pan pan(Call c, long panId) {
        State.Pan pan = c.state.pans.get(panId);
        if (pan == null || !canUse(c, pan)) {
            throw new Fail("NO_PERMISSION", 403, "无权访问该网盘");
        }
        return pan;
    }

    private static State.Node node(Call c, long fileId) {
        State.Node node = c.state.nodes.get(fileId);
        if (node == null) {
            throw new Fail("NO_FOUND", 404, "文件不存在");
        }
        pan(c, node.panId);
        return node;
    }

    /** Checks that folderId (0 the root) is a folder of the pan. */
    private static long folder(Call c, long panId, long folderId) {
        pan(c, panId);
        if (folderId != 0) {
            State.Node folder = c.state.nodes.get(folderId);
            if (folder == null || folder.panId != panId || folder.fileType != FOLDER) {
                throw new Fail("NO_FOUND", 404, "文件夹不存在");
            }
        }
        return folderId;
    }

    private static JSONObject nodeJson(State.Node node) {
        JSONObject json = new JSONObject(true);
        json.put("fileId", node.fileId);
        json.put("panId", node.panId);
        json.put("parentId", node.parentId);
        json.put("fileName", node.fileName);
        json.put("fileType", node.fileType);
        json.put("fileSize", node.fileSize);
        json.put("updateDate", State.format(node.updateDate, State.DATE_TIME));
        return json;
    }

    private static JSONArray list(JSONObject item) {
        JSONArray array = new JSONArray();
        array.add(item);
        return array;
    }

    private static List<State.Node> children(State state, long panId, long parentId) {
        List<State.Node> children = new ArrayList<>();
        for (State.Node node : state.nodes.values()) {
            if (node.panId == panId && node.parentId == parentId) {
                children.add(node);
            }
        }
        return children;
    }

    /** Whether node is ancestorId (0 the root of its pan) or lies below it. */
    private static boolean isWithin(State state, State.Node node, long ancestorId) {
        for (State.Node at = node; at != null; at = state.nodes.get(at.parentId)) {
            if (at.fileId == ancestorId) {
                return true;
            }
        }
        return ancestorId == 0;
    }

    /**
     * Folders first, then by |sortType|: 1 name, 2 size, 3 date, 4 type (extension); a negative
     * sortType sorts that key downwards ("-3" newest first).
     */
    private static List<JSONObject> sorted(List<State.Node> nodes, String sortType) {
        int sort = sortType == null || sortType.trim().isEmpty() ? 1 : Integer.parseInt(sortType.trim());
        Comparator<State.Node> key;
        switch (Math.abs(sort)) {
            case 2:
                key = Comparator.comparingLong(n -> n.fileSize);
                break;
            case 3:
                key = Comparator.comparing(n -> n.updateDate);
                break;
            case 4:
                key = Comparator.comparing(n -> n.fileName.substring(n.fileName.lastIndexOf('.') + 1).toLowerCase());
                break;
            default:
                key = Comparator.comparing(n -> n.fileName.toLowerCase());
        }
        if (sort < 0) {
            key = key.reversed();
        }
        List<State.Node> copy = new ArrayList<>(nodes);
        Collections.sort(copy, Comparator.<State.Node>comparingInt(n -> -n.fileType).thenComparing(key));
        List<JSONObject> list = new ArrayList<>();
        for (State.Node node : copy) {
            list.add(nodeJson(node));
        }
        return list;
    }

    /** The folder's entries, or with a keyword every entry below it whose name holds the keyword. */
    private static Object filesList(Call c) {
        long panId = c.num("panId");
        long parentId = folder(c, panId, c.num("parentId"));
        String keyword = c.p("keyword") == null ? "" : c.p("keyword").trim().toLowerCase();
        List<State.Node> found = new ArrayList<>();
        if (keyword.isEmpty()) {
            found = children(c.state, panId, parentId);
        } else {
            for (State.Node node : c.state.nodes.values()) {
                if (node.panId == panId && node.fileId != parentId && isWithin(c.state, node, parentId)
                        && node.fileName.toLowerCase().contains(keyword)) {
                    found.add(node);
                }
            }
        }
        return c.page(sorted(found, c.p("sortType")));
    }

    private static String checkName(Call c, String key) {
        String name = c.text(key);
        if (name.contains("/") || name.contains("\\")) {
            throw Fail.of("名称不能含有 / 或 \\");
        }
        return name;
    }

    private static boolean taken(State state, long panId, long parentId, String name, long exceptId) {
        for (State.Node node : children(state, panId, parentId)) {
            if (node.fileId != exceptId && node.fileName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** name, or name(1), name(2)... before the extension, whichever is free in the folder. */
    private static String freeName(State state, long panId, long parentId, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int i = 1; taken(state, panId, parentId, candidate, -1); i++) {
            candidate = base + "(" + i + ")" + ext;
        }
        return candidate;
    }

    private static State.Node add(State state, long panId, long parentId, String name, int type, long size, String fileUuid) {
        State.Node node = new State.Node();
        node.fileId = state.newId();
        node.panId = panId;
        node.parentId = parentId;
        node.fileName = name;
        node.fileType = type;
        node.fileSize = size;
        node.fileUuid = fileUuid;
        node.updateDate = new Date();
        state.nodes.put(node.fileId, node);
        return node;
    }

    private static Object createFolder(Call c) {
        long panId = c.num("panId");
        long parentId = folder(c, panId, c.num("parnentFileId"));
        String name = checkName(c, "name");
        if (taken(c.state, panId, parentId, name, -1)) {
            throw new Fail("DUPLICATE", 504, "已存在同名文件");
        }
        return list(nodeJson(add(c.state, panId, parentId, name, FOLDER, 0, null)));
    }

    /** Files an uploaded fileUuid into a folder; a taken name gets a number. */
    private static Object createFile(Call c) {
        long panId = c.num("panId");
        long parentId = folder(c, panId, c.num("parnentFileId"));
        String fileUuid = c.text("fileUuid");
        State.StoredFile stored = c.state.files.get(fileUuid);
        if (stored == null) {
            throw new Fail("NO_FOUND", 404, "上传的文件不存在");
        }
        String name = freeName(c.state, panId, parentId, checkName(c, "fileName"));
        return list(nodeJson(add(c.state, panId, parentId, name, FILE, stored.bytes.length, fileUuid)));
    }

    private static Object rename(Call c) {
        State.Node node = node(c, c.num("fileId"));
        String name = checkName(c, "fileName");
        if (taken(c.state, node.panId, node.parentId, name, node.fileId)) {
            throw new Fail("DUPLICATE", 504, "已存在同名文件");
        }
        node.fileName = name;
        node.updateDate = new Date();
        return list(nodeJson(node));
    }

    /** Removes the entry, everything below it and their shares. */
    private static void remove(State state, State.Node node) {
        for (State.Node child : children(state, node.panId, node.fileId)) {
            remove(state, child);
        }
        state.nodes.remove(node.fileId);
        state.shares.values().removeIf(share -> share.fileId == node.fileId);
    }

    private static Object copy(Call c) {
        State.Node source = node(c, c.num("fileId"));
        long panId = c.num("panId");
        long targetId = folder(c, panId, c.num("targetFolderFileId"));
        State.Node target = c.state.nodes.get(targetId);
        if (source.fileType == FOLDER && target != null && isWithin(c.state, target, source.fileId)) {
            throw Fail.of("不能复制到自身或其子文件夹");
        }
        return list(nodeJson(copyInto(c.state, source, panId, targetId)));
    }

    private static State.Node copyInto(State state, State.Node source, long panId, long parentId) {
        State.Node copy = add(state, panId, parentId, freeName(state, panId, parentId, source.fileName),
                source.fileType, source.fileSize, source.fileUuid);
        for (State.Node child : children(state, source.panId, source.fileId)) {
            copyInto(state, child, panId, copy.fileId);
        }
        return copy;
    }

    private static Object fileUuid(State.Node node) {
        if (node.fileType == FOLDER) {
            throw Fail.of("文件夹不能下载或预览");
        }
        JSONObject json = new JSONObject(true);
        json.put("fileUuid", node.fileUuid);
        json.put("fileName", node.fileName);
        json.put("fileSize", node.fileSize);
        return list(json);
    }

    // ---- shares ----

    private static Object createShare(Call c) {
        State.Node node = node(c, c.num("fileId"));
        State.Share share = new State.Share();
        share.shareId = c.state.newId();
        share.fileId = node.fileId;
        share.accountId = c.session().accountId;
        do {
            share.code = c.state.randomText("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789", 8);
        } while (shareByCode(c.state, share.code) != null);
        share.password = c.state.randomText("abcdefghijkmnpqrstuvwxyz23456789", 4);
        share.shareDate = new Date();
        c.state.shares.put(share.shareId, share);
        JSONObject json = new JSONObject(true);
        json.put("fileShareId", share.shareId);
        json.put("fileShareCode", share.code);
        json.put("password", share.password);
        json.put("fileName", node.fileName);
        json.put("fileType", node.fileType);
        return list(json);
    }

    /** Adds the share's id, code, password and date to an entry. */
    private static JSONObject withShare(JSONObject json, State.Share share) {
        json.put("shareId", share.shareId);
        json.put("shareCode", share.code);
        json.put("sharePassword", share.password);
        json.put("shareDate", State.format(share.shareDate, State.DATE_TIME));
        return json;
    }

    /** The account's shares, newest first; keyword, when given, matches the shared name. */
    private static Object myShares(Call c) {
        long accountId = c.session().accountId;
        String keyword = c.p("keyword") == null ? "" : c.p("keyword").trim().toLowerCase();
        List<JSONObject> list = new ArrayList<>();
        List<State.Share> shares = new ArrayList<>(c.state.shares.values());
        Collections.reverse(shares);
        for (State.Share share : shares) {
            State.Node node = c.state.nodes.get(share.fileId);
            if (share.accountId == accountId && node.fileName.toLowerCase().contains(keyword)) {
                list.add(withShare(nodeJson(node), share));
            }
        }
        return c.page(list);
    }

    private static State.Share shareByCode(State state, String code) {
        for (State.Share share : state.shares.values()) {
            if (share.code.equals(code)) {
                return share;
            }
        }
        return null;
    }

    /** The share named by shareCode, opened with its password; no session is needed. */
    private static State.Share share(Call c) {
        State.Share share = shareByCode(c.state, c.text("shareCode"));
        if (share == null) {
            throw new Fail("NO_FOUND", 404, "分享已取消或不存在");
        }
        if (!share.password.equals(c.p("password"))) {
            throw new Fail("INVALID_PASSWORD", 400, "提取码错误");
        }
        return share;
    }

    /** The shared entry itself or an entry below it. */
    private static State.Node sharedNode(Call c, State.Share share, long fileId) {
        State.Node node = c.state.nodes.get(fileId);
        if (node == null || !isWithin(c.state, node, share.fileId)) {
            throw new Fail("NO_FOUND", 404, "文件不存在");
        }
        return node;
    }

    /** A shared folder's entries; parentFolderId 0 gives the shared entry itself (the share page's start). */
    private static Object shareSubPath(Call c) {
        State.Share share = share(c);
        long parentId = c.num("parentFolderId");
        List<State.Node> nodes = new ArrayList<>();
        if (parentId == 0) {
            nodes.add(c.state.nodes.get(share.fileId));
        } else {
            State.Node folder = sharedNode(c, share, parentId);
            if (folder.fileType != FOLDER) {
                throw Fail.of("不是文件夹");
            }
            nodes = children(c.state, folder.panId, folder.fileId);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject json : sorted(nodes, c.p("sortType"))) {
            list.add(withShare(json, share));
        }
        return c.page(list);
    }
}
