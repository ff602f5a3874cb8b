/*
 * Turns each backend call the app makes into an asynchronous OkGo request. Each endpoint method
 * packs its arguments into a map and passes it, with a relative path from InterfaceUrl, to
 * asyncGet, which sends the map as query parameters, or to RequestJsonPost, which serialises it
 * with Gson into a JSON body; both prefix InterfaceUrl.Base_url and add the platform and
 * AccessToken headers. Results come back only through the Callback: the raw body string on
 * success, the OkGo Response on failure. Sent requests carry the tag "cancel", so cancelling that
 * tag through OkGo drops every pending one.
 */
package com.sytabex.XWEducation.other.common.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.sytabex.XWEducation.base.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so one instance behaves exactly like another and tokens are read from
 * BaseApplication statics each time a request is built.
 */
public class OkGoHttpUtil implements OkGoHttpManager {

    /**
     * 登录请求
     * */
    public void loginRequest(@NonNull String tell, @NonNull String credential,@NonNull boolean passLogin, @NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        // passLogin picks both the endpoint and the credential key: true sends {tell, pass} to
        // login_pw_url, false sends {tell, code} to login_code_url, with credential as the value
        // either way.
        if (passLogin){
            //密码登录
            params.put("tell", tell);
            params.put("pass", credential);
            RequestJsonPost(InterfaceUrl.login_pw_url,params,callback);
        }else {
            //验证码登录
            params.put("tell", tell);
            params.put("code", credential);
            RequestJsonPost(InterfaceUrl.login_code_url,params,callback);
        }
    }

    /**
     * 发送验证码
     * */
    public void sendCodeRequest(@NonNull String type, @NonNull String tell,@NonNull Callback callback) {
        // Both values go out as JSON strings exactly as given; type is not checked against any set
        // of values here.
        Map<Object, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("tell", tell);
        RequestJsonPost(InterfaceUrl.code_url,params,callback);
    }

    /**
     * 更改密码
     * */
    public void changePasswordRequest(@NonNull String code, @NonNull String tell,@NonNull String password,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        // The new password goes under the key password, not pass as in the password login.
        params.put("code", code);
        params.put("tell", tell);
        params.put("password", password);
        RequestJsonPost(InterfaceUrl.change_password_url,params,callback);
    }

    /**
     * 获取用户信息
     * */
    public void userInfoRequest(@NonNull Callback callback) {
        // No query parameters are passed, so the only caller-specific data sent is the AccessToken
        // header added by asyncGet.
        asyncGet(InterfaceUrl.userinfo_url,null,callback);
    }

    /**
     * 刷新令牌
     * */
    public void refreshTokenRequest(@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        // The refresh token is read at call time and sent in the body, while RequestJsonPost also
        // adds the current access token as a header, so both travel together.
        params.put("refresh_token", BaseApplication.refresh_token);
        RequestJsonPost(InterfaceUrl.refresh_token_url,params,callback);
    }

    /**
     * 退出登录
     * */
    public void loginOutRequest(@NonNull Callback callback) {
        // Like the user-info call, this GET carries no parameters of its own and depends on the
        // headers alone.
        asyncGet(InterfaceUrl.login_out_url,null,callback);
    }

    /**
     * 首页轮播图
     * */
    public void topBannerRequest(@NonNull String show_id, @NonNull Callback callback) {
        Map<String, String> params = new HashMap<>();
        // String values only, because asyncGet takes a Map of strings and sends them as query
        // parameters, e.g. show_id=x becomes ?show_id=x.
        params.put("show_id", show_id);
        asyncGet(InterfaceUrl.banner_url,params,callback);
    }

    /**
     * 获取模块栏目
     * */
    public void typeModuleDataRequest(@NonNull Callback callback) {
        asyncGet(InterfaceUrl.type_module_url,null,callback);
    }

    /**
     * 免费课程
     * */
    public void freeClassesDataRequest(@NonNull int current, @NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("current", current);
        // Page size is fixed at 3 here rather than taken from InterfaceUrl.page_size.
        params.put("size", 3);
        RequestJsonPost(InterfaceUrl.free_classes_url,params,callback);

    }

    /**
     * 限时优惠
     * */
    public void limitedTimeDiscountRequest(@NonNull int current, @NonNull int status,@NonNull Callback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("status",status);

        Map<Object, Object> params = new HashMap<>();
        params.put("current", current);
        params.put("size", 4);
        // Filters nest under data while paging stays at top level; for current=2 and status=1 the
        // body is {current:2, size:4, data:{status:1}}, with key order left to HashMap.
        params.put("data", data);
        RequestJsonPost(InterfaceUrl.limitedTime_discount_url,params,callback);
    }

    /**
     * 猜你喜欢
     * */
    public void recommendedRequest(@NonNull int current, @NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("current", current);
        // page_size is read at call time, and since that field is not final, a reassignment
        // elsewhere changes the size of every later request.
        params.put("size", InterfaceUrl.page_size);
        RequestJsonPost(InterfaceUrl.recommended_url,params,callback);
    }

    /**
     * 课程详情
     * */
    public void courseDetailsRequest(@NonNull int id, @NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        // The int is boxed to Integer, so Gson writes it as a JSON number, e.g. 7 and not "7".
        params.put("id", id);
        RequestJsonPost(InterfaceUrl.courseDetails_url,params,callback);
    }

    /**
     * 教师详情
     * @param id 教师ID
     * */
    public void teacherDetailsRequest(@NonNull String id, @NonNull Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Teacher details go by GET, so the id travels in the query string as text, unlike the
        // course id above.
        asyncGet(InterfaceUrl.teacherDetails_url,params,callback);
    }

    /**
     * 课程预约报名
     * @param subjectId 课程ID
     * @param regName 报名人
     * @param regTell 报名人手机号
     * @param price 课程价格
     * */
    public void appointmentSignUpRequest(@NonNull int subjectId, @NonNull String regName,@NonNull String regTell, @NonNull int price,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("subject_id", subjectId);
        params.put("reg_name", regName);
        params.put("reg_tell", regTell);
        // subjectId and price are ints and go out as JSON numbers, so the price carries no
        // fractional part; the name and phone stay strings.
        params.put("subject_price", price);
        RequestJsonPost(InterfaceUrl.appointment_signUp_url,params,callback);
    }

    /**
     * 搜索课程内容
     * @param mess 课程内容
     * @param type_id 课程类型
     * @param child_id 课程阶段
     * @param sort 课程筛选
     * */
    public void courseTypeSearchRequest(@NonNull String mess,@NonNull String type_id, @NonNull String child_id, @NonNull int sort, @NonNull int current,@NonNull Callback callback) {
        // mess, type_id and child_id are sent as strings and sort as a number, all inside data;
        // e.g. sort=1 and current=1 give {current:1, size:50, data:{mess, type_id, child_id,
        // sort:1}}.
        Map<String, Object> data = new HashMap<>();
        data.put("mess",mess);
        data.put("type_id",type_id);
        data.put("child_id",child_id);
        data.put("sort",sort);

        Map<Object, Object> params = new HashMap<>();
        params.put("current",current);
        params.put("size",InterfaceUrl.page_size);
        params.put("data",data);

        RequestJsonPost(InterfaceUrl.course_type_search_url,params,callback);
    }

    /**
     * 栏目详情
     * 首页展示课程类别信息
     * */
    public void courseTypeRequest(@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        // Both values are fixed, so this request sends the same body on every call.
        params.put("node_num", "kc_type");
        params.put("format", "view");
        RequestJsonPost(InterfaceUrl.course_type_url,params,callback);
    }

    /**
     * 应用文章数据
     * @param mess   搜索内容
     * */
    public void appletArticleRequest(@NonNull int current,@NonNull String mess,@NonNull Callback callback) {
        Map<String, String> data = new HashMap<>();
        // An empty mess is still sent as an empty string inside data; this method does not drop
        // it.
        data.put("mess",mess);

        Map<Object, Object> params = new HashMap<>();
        params.put("current",current);
        params.put("size",InterfaceUrl.page_size);
        params.put("data",data);
        RequestJsonPost(InterfaceUrl.applet_article_url,params,callback);
    }

    /**
     * 应用——点赞/取消点赞
     * @param id   文章ID
     * */
    public void likedRequest(@NonNull String id,@NonNull Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Uses GET with the article id as a query parameter; the request carries only the id, with
        // no field saying whether to like or unlike.
        params.put("id",id);
        asyncGet(InterfaceUrl.like_url,params,callback);
    }

    /**
     * 收藏/取消收藏
     * @param collectType   收藏类型
     * @param collectId   文章ID / 课程ID
     * @param collectState  收藏状态
     * */
    public void collectionRequest(@NonNull int collectType, @NonNull String collectId, @NonNull int collectState,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("type",collectType);
        params.put("collect_id",collectId);
        // Keys mix styles: type and collect_id in snake case, collectState in camel case; renaming
        // any of them changes the body that is sent.
        params.put("collectState",collectState);
        RequestJsonPost(InterfaceUrl.collection_url,params,callback);
    }

    /**
     * 应用评论内容提交
     * @param articleID 文章ID
     * @param content   评论内容
     * */
    public void sendCommentsRequest(@NonNull String articleID,@NonNull String content,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("article_id", articleID);
        params.put("content",content);
        RequestJsonPost(InterfaceUrl.send_comments_url,params,callback);
    }

    /**
     * 应用相关推荐内容
     * @param shareType  分享类型
     * @param shareId 分享类型id
     * */
    public void relatedContentRequest(@NonNull String shareType, @NonNull String shareId,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("share_type", shareType);
        params.put("share_id",shareId);
        RequestJsonPost(InterfaceUrl.related_content_url,params,callback);
    }

    /**
     * 文章详情
     * @param id  文章id
     * */
    public void foundDetailsRequest(@NonNull String id, @NonNull Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        asyncGet(InterfaceUrl.found_details_url,params,callback);
    }

    /**
     * 应用——获取文章点赞列表
     * @param articleID   文章ID
     * */
    public void likedListRequest( @NonNull int current, @NonNull String articleID,@NonNull Callback callback) {
        Map<String, String> data = new HashMap<>();
        // The article id is nested under data, while paging uses current and the shared page_size
        // at top level.
        data.put("article_id",articleID);

        Map<Object, Object> params = new HashMap<>();
        params.put("current",current);
        params.put("size",InterfaceUrl.page_size);
        params.put("data",data);

        RequestJsonPost(InterfaceUrl.liked_list_url,params,callback);
    }

    /**
     * 应用——获取文章评论列表
     * @param id   文章ID / 课程ID
     * @param mess   评论类型
     * */
    public void commentsListRequest(@NonNull int current, @NonNull String mess, @NonNull String id, @NonNull int size,@NonNull Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("mess",mess);
        data.put("id",id);

        Map<Object, Object> params = new HashMap<>();
        params.put("current",current);
        // Unlike the other list calls, size comes from the caller, so callers choose the page
        // length per call.
        params.put("size",size);
        params.put("data",data);

        RequestJsonPost(InterfaceUrl.comments_list_url,params,callback);
    }

    /**
     * 机构详情
     * */
    public void institutionsDetailsRequest(@NonNull Integer id, @NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("id", id);
        RequestJsonPost(InterfaceUrl.institutions_details_url,params,callback);
    }

    /**
     * 机构服务人员数据
     * @param id  机构id
     * */
    public void institutionsServicerDataRequest(@NonNull String id, @NonNull Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        asyncGet(InterfaceUrl.institutions_servicer_url,params,callback);
    }

    /**
     * 修改用户信息
     * @param name   用户名
     * @param avatar   用户头像
     * */
    public void changeInforRequest(@NonNull String name, @NonNull String avatar,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("avatar",avatar);
        RequestJsonPost(InterfaceUrl.change_infor_url,params,callback);
    }

    /**
     * 修改手机号
     * @param tell   用户手机号
     * @param code   验证码
     * */
    public void changePhoneRequest(@NonNull String tell, @NonNull String code,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("tell", tell);
        params.put("code",code);
        RequestJsonPost(InterfaceUrl.change_phone_url,params,callback);
    }

    /**
     * 我的课程
     * */
    public void mycourseRequest(@NonNull int current, @NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        // No filter map here: the body is only {current, size}.
        params.put("current",current);
        params.put("size",InterfaceUrl.page_size);
        RequestJsonPost(InterfaceUrl.my_course_url,params,callback);
    }

    /**
     * 收藏集合
     * @param mess   搜索内容
     * @param type   收藏类型
     * */
    public void collectionListRequest(@NonNull String mess, @NonNull int type,@NonNull int current,@NonNull Callback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("mess",mess);
        // mess goes as a string and type as a number inside data, next to the usual paging fields.
        data.put("type",type);

        Map<Object, Object> params = new HashMap<>();
        params.put("current",current);
        params.put("size",InterfaceUrl.page_size);
        params.put("data",data);
        RequestJsonPost(InterfaceUrl.collection_list_url,params,callback);
    }

    /**
     * 服务登记提交
     * @param servicesName   服务人员姓名
     * @param tell  服务人员手机号
     * @param address  服务人员地址
     * */
    public void serviceEntryRequest(@NonNull String servicesName, @NonNull String tell,@NonNull String address,@NonNull Callback callback) {
        Map<Object, Object> params = new HashMap<>();
        params.put("services_name", servicesName);
        params.put("tell",tell);
        params.put("address",address);
        RequestJsonPost(InterfaceUrl.service_entry_url,params,callback);
    }


    public void uploadpictures_postRequest(@NonNull String filePath, @NonNull Callback callback) {
        // The full address is built here because RequestUploadPictures uses its url as is, without
        // adding Base_url.
        RequestUploadPictures(InterfaceUrl.Base_url + "v1/openApi/aliyun/oss/uploadImage", filePath, callback);
    }


    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params,@NonNull Callback callback){
        // A fresh header set per request: xw-platform is fixed and AccessToken is whatever
        // BaseApplication holds at this moment, so a token changed later does not affect requests
        // already built.
        HttpHeaders headers = new HttpHeaders();
        headers.put("xw-platform", "app");
        headers.put("AccessToken", BaseApplication.access_token);
        // Base_url is joined by plain concatenation, so paths must not begin with a slash and the
        // base must end with one.
        GetRequest<String> request = OkGo.<String>get(InterfaceUrl.Base_url + url).headers(headers);
        // For a GET, OkGo adds these entries to the URL as query parameters.
        request.params(params);
        request.tag("cancel").execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // The body is passed on raw; this class checks no response code in it, so a
                // failure reported inside a successful HTTP reply still arrives here.
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Forwards the whole Response, not a message, so the caller can read the HTTP code
                // or exception itself.
                super.onError(response);
                callback.onError(response);
            }
        });
    }

    @Override
    public void RequestJsonPost(@NonNull String url, @NonNull Map<Object, Object> json , @NonNull Callback callback){
        // Gson walks the map recursively, so nested maps become JSON objects and boxed ints become
        // numbers.
        String body=new Gson().toJson(json);
        HttpHeaders headers = new HttpHeaders();
        headers.put("xw-platform", "app");
        headers.put("AccessToken", BaseApplication.access_token);
        PostRequest<String> post = OkGo.<String>post(InterfaceUrl.Base_url + url).headers(headers);
        // upJson sends the string as the request body with a JSON content type.
        post.upJson(body);
        post.tag("cancel").execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError(response);
            }
        });
    }

    @Override
    public void RequestJsonRSAPost(@NonNull String url, @NonNull Map<Object, Object> json, @NonNull Callback callback) {
        new Gson().toJson(json);
        HttpHeaders headers = new HttpHeaders();
        headers.put("xw-platform", "app");
        headers.put("AccessToken", BaseApplication.access_token);
    }

    @Override
    public void RequestUploadPictures(@NonNull String url, @NonNull String filePath, @NonNull Callback callback) {
        // OkGo keeps one tag per request, so the later tag("cancel") replaces this one.
        PostRequest<String> post = OkGo.<String>post(url).tag(this);

        File file = new File(filePath);
        // The file goes as multipart form field file; this method adds no headers, so no
        // AccessToken or xw-platform is sent with the upload.
        post.params("file", file);

        post.tag("cancel").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError(response);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String destDir, @NonNull String fileName, @NonNull FileCallback callback) {

    }
}
