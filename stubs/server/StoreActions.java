/*
 * Stand-in for the app's own backend: the store API, /store/api/v1.0|v1.1/{action}.json. Each
 * action reads the form the app posts (sessionUuid names the session) and returns the datas of
 * the answer, shaped as the app's result classes read them.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class StoreActions {

    /** How long an SMS code stays good. */
    private static final long SMS_MILLIS = 10 * 60 * 1000;

    static void register(Map<String, Action> actions) {
        // account
        actions.put("v1.0/login", StoreActions::login);
        actions.put("v1.0/logout", c -> {
            // The session ends, and the device it names gets no more pushes.
            JSONObject account = account(c);
            if (c.p("deviceId") != null && c.p("deviceId").equals(account.getString("pushToken"))) {
                account.remove("pushToken");
            }
            c.state.sessions.remove(c.session().uuid);
            return null;
        });
        actions.put("v1.0/inquireCurrentAccountInfo", StoreActions::currentAccountInfo);
        actions.put("v1.0/changePassword", StoreActions::changePassword);
        actions.put("v1.0/updateAccountPushToken", c -> {
            JSONObject account = account(c);
            account.put("pushToken", c.text("deviceId"));
            account.put("pushPlatform", c.p("platformCode"));
            return null;
        });
        actions.put("v1.0/createFeedback", StoreActions::createFeedback);
        actions.put("v1.0/checkForUpdateTenant", StoreActions::checkForUpdate);
        actions.put("v1.1/inquireSplashPictureActionGlobal", StoreActions::splashPictures);
        // register, find password, change mobile
        actions.put("v1.1/registerSendSmsGlobal", c -> {
            if (c.state.accountByMobile(mobile(c)) != null) {
                throw Fail.of("该手机号已注册，请直接登录");
            }
            return sendSms(c, "register", 0, true);
        });
        actions.put("v1.1/registerCheckVerifyCodeGlobal", c -> checkSms(c, "register", 0));
        actions.put("v1.1/registerResetPasswordGlobal", StoreActions::register);
        actions.put("v1.0/forgetPasswordByMobileSendAccount",
                c -> sendSms(c, "forget", registered(c).getLongValue("accountId"), true));
        actions.put("v1.0/forgetPasswordByMobileCheckAccount",
                c -> checkSms(c, "forget", registered(c).getLongValue("accountId")));
        actions.put("v1.0/forgetPasswordByMobileResetAccount", StoreActions::resetPassword);
        actions.put("v1.0/bindMobileSendVerifyCodeAccount", c -> {
            JSONObject account = account(c);
            freeMobile(c, account);
            return sendSms(c, "bind", account.getLongValue("accountId"), false);
        });
        actions.put("v1.0/bindMobileCheckVerifyCodeAccount", StoreActions::bindMobile);
        // children, teachers, messages, products
        actions.put("v1.0/inquireFamilyStudentListAccount", StoreActions::children);
        actions.put("v1.0/selectFamilyStudent", StoreActions::selectChild);
        actions.put("v1.0/inquireFamilyTeacherListAccount", StoreActions::teachers);
        actions.put("v1.0/inquireTeacherDetailAccount", StoreActions::teacherDetail);
        actions.put("v1.0/inquirePushMessageListAccount", StoreActions::messages);
        actions.put("v1.0/updatePushMessageAccount", StoreActions::readMessage);
        actions.put("v1.0/updatePushMessageOfProductAccount", c -> {
            String pluginCode = c.text("pluginCode");
            long accountId = c.session().accountId;
            for (JSONObject message : classMessages(c)) {
                if (pluginCode.equals(message.getString("pluginCode"))) {
                    markRead(message, accountId);
                }
            }
            return null;
        });
        actions.put("v1.1/inquireProductUsableListForFamilyAccount", StoreActions::usableApps);
        actions.put("v1.1/inquireProductActivedAccount", StoreActions::activedProducts);
        actions.put("v1.1/inquireProductUnActivedAccount", StoreActions::unActivedProducts);
        actions.put("v1.0/inquireArticleListForMobile", StoreActions::articles);
        // schools, employees, departments
        actions.put("v1.0/inquireCompanyListAccount", StoreActions::companies);
        actions.put("v1.0/bindTenantIdToSession", StoreActions::bindTenant);
        actions.put("v1.0/quitCompanyAccount", StoreActions::quitCompany);
        actions.put("v1.0/inquireSchoolDetailGlobal", StoreActions::schoolDetail);
        actions.put("v1.0/inquireOrganizationList", StoreActions::organizations);
        actions.put("v1.0/inquireEmployeePositionListTenant", c -> c.page(employees(c, -1)));
        actions.put("v1.0/inquireEmployeePositionListByOrgIdTenant", c -> c.page(employees(c, c.num("orgId"))));
        actions.put("v1.0/inquireEmployeeDetail", StoreActions::employeeDetail);
        actions.put("v1.0/inquireCurrentEmployeeDetailByAccountIdTenant", c -> {
            JSONObject employee = c.state.employeeOf(c.session().accountId, tenant(c));
            return list(employee == null ? null : employeeJson(c, school(c), employee));
        });
        actions.put("v1.0/updateEmployeeLogoAccount", StoreActions::updateEmployeeLogo);
    }

    // ---- helpers ----

    static JSONObject account(Call c) {
        return c.state.account(c.session().accountId);
    }

    /** The child the session has chosen. */
    private static JSONObject child(Call c) {
        JSONObject child = c.session().child;
        if (child == null) {
            throw Fail.of("请先选择孩子");
        }
        return child;
    }

    /** The school the session works in. */
    static long tenant(Call c) {
        long tenantId = c.session().tenantId;
        if (tenantId == 0) {
            throw new Fail("TENANT_NOT_SPECIFIED", 406, "未指定学校");
        }
        return tenantId;
    }

    private static JSONObject school(Call c) {
        return c.state.school(tenant(c));
    }

    private static JSONArray list(JSONObject... items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            if (item != null) {
                array.add(item);
            }
        }
        return array;
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static String today() {
        return State.format(new Date(), State.DATE);
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw Fail.of("密码长度须为6-20位");
        }
    }

    // ---- account ----

    private static Object login(Call c) {
        JSONObject account = c.state.accountByMobile(c.text("username"));
        if (account == null || !account.getString("password").equals(c.p("password"))) {
            throw new Fail("INVALID_PASSWORD", 400, "账号或密码错误");
        }
        State.Session session = c.state.newSession(account.getLongValue("accountId"));
        String deviceId = c.p("deviceId");
        if (deviceId != null && !deviceId.isEmpty()) {
            account.put("pushToken", deviceId);
        }
        JSONObject login = new JSONObject(true);
        login.put("sessionUuid", session.uuid);
        login.put("tenantCountFlag", companyList(c, account).size());
        return list(login);
    }

    private static Object currentAccountInfo(Call c) {
        JSONObject info = copy(account(c), "accountName", "mobile", "gender", "adminFlag", "picUuid");
        info.put("userId", c.session().accountId);
        return list(info);
    }

    private static Object changePassword(Call c) {
        JSONObject account = account(c);
        if (!account.getString("password").equals(c.p("oldPassword"))) {
            throw new Fail("INVALID_PASSWORD", 400, "原密码错误");
        }
        checkPassword(c.p("newPassword"));
        account.put("password", c.p("newPassword"));
        return null;
    }

    private static Object createFeedback(Call c) {
        long accountId = c.session().accountId;
        String content = c.p("content") == null ? "" : c.p("content").trim();
        if (content.isEmpty() || content.length() > 200) {
            throw Fail.of("反馈内容须为1-200个字");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("accountId", accountId);
        feedback.put("phone", c.p("phone"));
        feedback.put("from", c.p("from"));
        feedback.put("content", c.p("content"));
        feedback.put("createDate", State.format(new Date(), State.DATE_TIME));
        c.state.feedback.add(feedback);
        return null;
    }

    /**
     * One answer per appKey (the h5 check may repeat appKey and appVersion): upgrade "0" when
     * appVersion is the latest release, else "1" ("2" when the release is forced) with the
     * release's download address.
     */
    private static Object checkForUpdate(Call c) {
        JSONArray answers = new JSONArray();
        List<String> appKeys = c.all("appKey"), versions = c.all("appVersion");
        if (appKeys.isEmpty()) {
            throw Fail.of("缺少参数 appKey");
        }
        for (int i = 0; i < appKeys.size(); i++) {
            String version = i < versions.size() ? versions.get(i) : "";
            JSONObject release = c.state.latestRelease(appKeys.get(i));
            JSONObject answer = new JSONObject(true);
            answer.put("appKey", appKeys.get(i));
            if (release != null && (version == null || version.trim().isEmpty()
                    || State.compareVersions(release.getString("version"), version) > 0)) {
                answer.put("upgrade", release.getBooleanValue("force") ? "2" : "1");
                answer.put("latestVersion", release.getString("version"));
                answer.put("downloadUrl", c.downloadUrl(release.getString("fileUuid")));
                answer.put("content", release.getString("content"));
            } else {
                answer.put("upgrade", "0");
                answer.put("latestVersion", release == null ? version : release.getString("version"));
            }
            answers.add(answer);
        }
        return answers;
    }

    /** The splash pictures not yet past their last day. */
    private static Object splashPictures(Call c) {
        JSONArray pictures = new JSONArray();
        for (JSONObject picture : State.items(c.state.splashPictures)) {
            if (picture.getString("endDate").compareTo(today()) >= 0) {
                pictures.add(copy(picture, "uuid", "startDate", "endDate"));
            }
        }
        return pictures;
    }

    // ---- SMS codes ----

    private static String mobile(Call c) {
        String mobile = c.text("mobile");
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            throw Fail.of("手机号不合法");
        }
        return mobile;
    }

    private static JSONObject registered(Call c) {
        JSONObject account = c.state.accountByMobile(mobile(c));
        if (account == null) {
            throw Fail.of("该手机号未注册");
        }
        return account;
    }

    /** Sends a new random code to the mobile; signed sends carry signature = md5(mobile + timestamp). */
    private static Object sendSms(Call c, String purpose, long accountId, boolean signed) {
        String mobile = mobile(c);
        if (signed && !State.md5(mobile + c.text("timestamp")).equalsIgnoreCase(c.text("signature"))) {
            throw Fail.of("签名错误");
        }
        State.Sms sms = new State.Sms();
        sms.code = c.state.randomText("0123456789", 6);
        sms.purpose = purpose;
        sms.accountId = accountId;
        sms.time = System.currentTimeMillis();
        c.state.sms.put(mobile, sms);
        return null;
    }

    private static Object checkSms(Call c, String purpose, long accountId) {
        State.Sms sms = c.state.sms.get(mobile(c));
        if (sms == null || !sms.purpose.equals(purpose) || sms.accountId != accountId
                || !sms.code.equals(c.p("verifyCode")) || System.currentTimeMillis() - sms.time > SMS_MILLIS) {
            throw Fail.of("验证码错误或已过期");
        }
        return null;
    }

    private static Object register(Call c) {
        checkSms(c, "register", 0);
        checkPassword(c.p("password"));
        String mobile = mobile(c);
        JSONObject account = new JSONObject(true);
        account.put("accountId", c.state.newId());
        account.put("mobile", mobile);
        account.put("password", c.p("password"));
        account.put("accountName", mobile);
        account.put("gender", 1);
        account.put("adminFlag", false);
        account.put("picUuid", "");
        account.put("children", new JSONArray());
        c.state.accounts.add(account);
        c.state.sms.remove(mobile);
        return null;
    }

    private static Object resetPassword(Call c) {
        JSONObject account = registered(c);
        long accountId = account.getLongValue("accountId");
        checkSms(c, "forget", accountId);
        checkPassword(c.p("newPassword"));
        account.put("password", c.p("newPassword"));
        c.state.sms.remove(mobile(c));
        // A new password ends the account's sessions.
        c.state.sessions.values().removeIf(s -> s.accountId == accountId);
        return null;
    }

    private static void freeMobile(Call c, JSONObject account) {
        String mobile = mobile(c);
        if (mobile.equals(account.getString("mobile"))) {
            throw Fail.of("新手机号与当前手机号相同");
        }
        if (c.state.accountByMobile(mobile) != null) {
            throw Fail.of("该手机号已被其他账号使用");
        }
    }

    private static Object bindMobile(Call c) {
        JSONObject account = account(c);
        checkSms(c, "bind", account.getLongValue("accountId"));
        freeMobile(c, account);
        account.put("mobile", mobile(c));
        c.state.sms.remove(mobile(c));
        return null;
    }

    // ---- children, teachers ----

    private static JSONObject childJson(Call c, JSONObject child) {
        JSONObject json = copy(child, "familyStudentId", "studentId", "studentName", "gender", "studentPhotoUuid", "classId");
        JSONObject school = c.state.schoolOfClass(child.getLongValue("classId"));
        json.put("studentClass", c.state.schoolClass(child.getLongValue("classId")).getString("className"));
        json.put("tenantId", school.getLongValue("schoolId"));
        json.put("schoolName", school.getString("schoolName"));
        json.put("actived", child == c.session().child);
        return json;
    }

    private static Object children(Call c) {
        JSONArray children = account(c).getJSONArray("children");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject child : State.items(children)) {
            list.add(childJson(c, child));
        }
        return c.page(list);
    }

    private static Object selectChild(Call c) {
        JSONObject child = State.find(account(c).getJSONArray("children"), "familyStudentId", c.text("familyStudentId"));
        if (child == null) {
            throw Fail.of("该孩子不在您的账号下");
        }
        State.Session session = c.session();
        session.child = child;
        session.tenantId = c.state.schoolOfClass(child.getLongValue("classId")).getLongValue("schoolId");
        return list(childJson(c, child));
    }

    private static List<JSONObject> teacherList(Call c) {
        JSONObject child = child(c);
        JSONObject school = c.state.schoolOfClass(child.getLongValue("classId"));
        List<JSONObject> teachers = new ArrayList<>();
        for (JSONObject teaching : State.items(c.state.schoolClass(child.getLongValue("classId")).getJSONArray("teachers"))) {
            JSONObject employee = State.find(school.getJSONArray("employees"), "employeeId", teaching.get("employeeId"));
            if (employee == null) {
                continue;
            }
            JSONObject teacher = new JSONObject(true);
            teacher.put("teacherId", employee.getLongValue("employeeId"));
            teacher.put("teacherName", employee.getString("name"));
            teacher.put("identity", teaching.getString("identity"));
            teacher.put("gender", employee.getIntValue("gender"));
            teacher.put("photoUuid", employee.getString("photoId"));
            teacher.put("telephone", employee.getString("telephone"));
            teacher.put("mobile", employee.getString("mobile"));
            teacher.put("email", employee.getString("email"));
            teachers.add(teacher);
        }
        return teachers;
    }

    private static Object teachers(Call c) {
        return c.page(teacherList(c));
    }

    /** One teacher of the chosen child, by "teacherId". */
    private static Object teacherDetail(Call c) {
        String teacherId = c.p("teacherId");
        for (JSONObject teacher : teacherList(c)) {
            if (String.valueOf(teacher.get("teacherId")).equals(teacherId)) {
                return teacher;
            }
        }
        throw new Fail("NO_FOUND", 404, "没有找到该老师");
    }

    // ---- push messages ----

    /** The messages of the chosen child's class. */
    private static List<JSONObject> classMessages(Call c) {
        long classId = child(c).getLongValue("classId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : State.items(c.state.messages)) {
            if (message.getLongValue("classId") == classId) {
                list.add(message);
            }
        }
        return list;
    }

    private static boolean isRead(JSONObject message, long accountId) {
        for (Object reader : message.getJSONArray("readBy")) {
            if (((Number) reader).longValue() == accountId) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(JSONObject message, long accountId) {
        if (!isRead(message, accountId)) {
            message.getJSONArray("readBy").add(accountId);
        }
    }

    /**
     * The newest page, oldest of it first: the app dates a module by the last message it saves.
     * read "0" keeps the unread ones, "1" the read ones, no read keeps all.
     */
    private static Object messages(Call c) {
        long accountId = c.session().accountId;
        String read = c.p("read");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : classMessages(c)) {
            boolean isRead = isRead(message, accountId);
            if (read == null || read.isEmpty() || ("1".equals(read) == isRead)) {
                JSONObject json = copy(message, "messageId", "referenceId", "pluginCode", "pluginName", "title", "createDate");
                json.put("unread", isRead ? 0 : 1);
                list.add(json);
            }
        }
        Collections.sort(list, newestFirst("createDate"));
        List<JSONObject> page = c.page(list);
        Collections.reverse(page);
        return page;
    }

    /** Marks one message read; the app sends the message's referenceId under "messageId". */
    private static Object readMessage(Call c) {
        String id = c.text("messageId");
        for (JSONObject message : classMessages(c)) {
            if (id.equals(message.getString("messageId")) || id.equals(message.getString("referenceId"))) {
                markRead(message, c.session().accountId);
                return null;
            }
        }
        throw new Fail("NO_FOUND", 404, "没有找到该消息");
    }

    private static Comparator<JSONObject> newestFirst(final String dateKey) {
        return (a, b) -> b.getString(dateKey).compareTo(a.getString(dateKey));
    }

    // ---- products and apps ----

    private static int dueFlag(JSONObject activation) {
        return activation.getString("dueDate").compareTo(today()) < 0 ? 1 : 0;
    }

    private static Object usableApps(Call c) {
        long accountId = c.session().accountId;
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject activation : State.items(child(c).getJSONArray("products"))) {
            JSONObject product = c.state.product(activation.getString("productId"));
            String appKey = product.getString("appKey");
            if (appKey == null) {
                continue;
            }
            int unread = 0;
            for (JSONObject message : classMessages(c)) {
                if (appKey.equals(message.getString("pluginCode")) && !isRead(message, accountId)) {
                    unread++;
                }
            }
            JSONObject release = c.state.latestRelease(appKey);
            JSONObject app = new JSONObject(true);
            app.put("appKey", appKey);
            app.put("appName", product.getString("appName"));
            app.put("appLogoUuid", product.getString("photoUuid"));
            app.put("latestVersion", release == null ? product.getString("version") : release.getString("version"));
            app.put("dueFlag", dueFlag(activation));
            app.put("state", activation.getIntValue("state"));
            app.put("messageCount", unread);
            apps.add(app);
        }
        return c.page(apps);
    }

    private static Object activedProducts(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject activation : State.items(child(c).getJSONArray("products"))) {
            JSONObject product = copy(c.state.product(activation.getString("productId")),
                    "productId", "productName", "shortName", "description", "photoUuid", "freeFlag");
            product.put("state", activation.getIntValue("state"));
            product.put("dueFlag", dueFlag(activation));
            list.add(product);
        }
        return c.page(list);
    }

    private static Object unActivedProducts(Call c) {
        JSONArray activations = child(c).getJSONArray("products");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject product : State.items(c.state.products)) {
            if (State.find(activations, "productId", product.getString("productId")) == null) {
                JSONObject json = copy(product, "productId", "productName", "shortName", "description", "photoUuid",
                        "freeFlag", "version", "versionFlag", "downloadUrl", "targetData");
                json.put("state", 0);
                json.put("dueFlag", 0);
                list.add(json);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("activedProductCount", activations.size());
        result.put("unActivedProductList", c.page(list));
        return list(result);
    }

    /** Newest first; forumCode, when given, keeps that forum's articles. */
    private static Object articles(Call c) {
        c.session();
        String forumCode = c.p("forumCode");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject article : State.items(c.state.articles)) {
            if (forumCode == null || forumCode.isEmpty() || forumCode.equals(article.getString("forumCode"))) {
                list.add(copy(article, "articleId", "articleTitle", "articleContent", "picUrl", "forumCode", "createDate"));
            }
        }
        Collections.sort(list, newestFirst("createDate"));
        return c.page(list);
    }

    // ---- schools, employees, departments ----

    private static List<JSONObject> companyList(Call c, JSONObject account) {
        List<JSONObject> companies = new ArrayList<>();
        for (JSONObject school : State.items(c.state.schools)) {
            JSONObject employee = c.state.employeeOf(account.getLongValue("accountId"), school.getLongValue("schoolId"));
            if (employee != null) {
                JSONObject company = new JSONObject(true);
                company.put("tenantId", school.getLongValue("schoolId"));
                company.put("companyName", school.getString("schoolName"));
                company.put("employeeName", employee.getString("name"));
                company.put("logoUuid", school.getString("logoUuid"));
                companies.add(company);
            }
        }
        return companies;
    }

    private static Object companies(Call c) {
        return c.page(companyList(c, account(c)));
    }

    /** Works in another school: one where the account is on the staff or has a child. */
    private static Object bindTenant(Call c) {
        State.Session session = c.session();
        long tenantId = c.num("tenantId");
        boolean member = c.state.employeeOf(session.accountId, tenantId) != null;
        for (JSONObject child : State.items(account(c).getJSONArray("children"))) {
            member |= c.state.schoolOfClass(child.getLongValue("classId")).getLongValue("schoolId") == tenantId;
        }
        if (c.state.school(tenantId) == null || !member) {
            throw Fail.of("您不属于该学校");
        }
        session.tenantId = tenantId;
        return null;
    }

    /** Leaves a school's staff: the account's employee record and its teaching go. */
    private static Object quitCompany(Call c) {
        State.Session session = c.session();
        long tenantId = c.num("tenantId");
        JSONObject employee = c.state.employeeOf(session.accountId, tenantId);
        if (employee == null) {
            throw Fail.of("您不属于该学校");
        }
        JSONObject school = c.state.school(tenantId);
        school.getJSONArray("employees").remove(employee);
        for (JSONObject schoolClass : State.items(school.getJSONArray("classes"))) {
            Iterator<Object> teaching = schoolClass.getJSONArray("teachers").iterator();
            while (teaching.hasNext()) {
                if (((JSONObject) teaching.next()).getLongValue("employeeId") == employee.getLongValue("employeeId")) {
                    teaching.remove();
                }
            }
        }
        boolean childThere = session.child != null
                && c.state.schoolOfClass(session.child.getLongValue("classId")).getLongValue("schoolId") == tenantId;
        if (session.tenantId == tenantId && !childThere) {
            session.tenantId = 0;
        }
        return null;
    }

    private static Object schoolDetail(Call c) {
        JSONObject school = c.state.school(c.num("schoolId"));
        if (school == null) {
            throw new Fail("NO_FOUND", 404, "没有找到该学校");
        }
        JSONObject detail = copy(school, "schoolName", "logoUuid", "address");
        detail.put("schoolId", school.getString("schoolId"));
        detail.put("phaseList", school.getJSONArray("phaseList").toJSONString());
        return list(detail);
    }

    private static Object organizations(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject organization : State.items(school(c).getJSONArray("organizations"))) {
            list.add(copy(organization, "organizationId", "parentId", "name"));
        }
        return list;
    }

    private static JSONObject employeeJson(Call c, JSONObject school, JSONObject employee) {
        JSONObject json = copy(employee, "employeeId", "empCode", "name", "accountId", "gender", "mobile", "telephone",
                "workphone", "email", "py", "photoId", "tenanatAdmin", "employeeType", "state", "positionId",
                "positionName", "organizitionId", "positionNames");
        JSONObject account = c.state.account(employee.getLongValue("accountId"));
        json.put("accounts", account == null ? "" : account.getString("mobile"));
        JSONObject organization = State.find(school.getJSONArray("organizations"), "organizationId", employee.get("organizitionId"));
        json.put("organizitionName", organization == null ? "" : organization.getString("name"));
        return json;
    }

    /** The school's employees in the department orgId and those below it (all when orgId is -1), by py. */
    private static List<JSONObject> employees(Call c, long orgId) {
        JSONObject school = school(c);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject employee : State.items(school.getJSONArray("employees"))) {
            if (orgId == -1 || isWithin(school, employee.getLongValue("organizitionId"), orgId)) {
                list.add(employeeJson(c, school, employee));
            }
        }
        Collections.sort(list, (a, b) -> a.getString("py").compareTo(b.getString("py")));
        return list;
    }

    private static boolean isWithin(JSONObject school, long organizationId, long ancestorId) {
        while (organizationId != 0) {
            if (organizationId == ancestorId) {
                return true;
            }
            JSONObject organization = State.find(school.getJSONArray("organizations"), "organizationId", organizationId);
            organizationId = organization == null ? 0 : organization.getLongValue("parentId");
        }
        return ancestorId == 0;
    }

    private static Object employeeDetail(Call c) {
        JSONObject school = school(c);
        JSONObject employee = State.find(school.getJSONArray("employees"), "employeeId", c.text("employeeId"));
        if (employee == null) {
            throw new Fail("NO_FOUND", 404, "没有找到该员工");
        }
        return list(employeeJson(c, school, employee));
    }

    private static Object updateEmployeeLogo(Call c) {
        JSONObject employee = c.state.employeeOf(c.session().accountId, tenant(c));
        if (employee == null) {
            throw Fail.of("您不是该学校的教职工");
        }
        String photoUuid = c.text("photoUuid");
        if (!c.state.files.containsKey(photoUuid)) {
            throw new Fail("NO_FOUND", 404, "头像文件不存在");
        }
        employee.put("photoId", photoUuid);
        return null;
    }
}
