/*
 * Turns a route name and an optional, loosely typed parameter map into one navigation action.
 * Depending on the route, that action starts an Activity with extras built from the parameters,
 * calls a WebViewLauncher or MapLauncher helper, or posts MessageEvent jumps on the default
 * EventBus for whichever subscriber handles the home tabs. Router keeps no state, so each navigate
 * call stands alone and needs only a Context. Every value is converted per route into strings,
 * numbers or lists, and any failure while converting or launching is caught inside navigate, so a
 * malformed route does nothing instead of throwing to the caller.
 */
package app.binding

import android.content.Context
import android.content.Intent
import com.garterel.android.AbsSuperApplication
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.account.AboutActivity
import com.garterel.android.ui.account.ChangeAccountActivity
import com.garterel.android.ui.account.ChangeContactActivity
import com.garterel.android.ui.account.ChangeNameActivity
import com.garterel.android.ui.account.ChangePasswordActivity
import com.garterel.android.ui.account.DelAccountActivity
import com.garterel.android.ui.account.FeedbackActivity
import com.garterel.android.ui.account.MyProfileActivity
import com.garterel.android.ui.account.NotificationActivity
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.main.PersonalizeListingsActivity
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import com.garterel.android.ui.map.housephoto.PreconHousePhotoListActivity
import com.garterel.android.ui.onboard.OnBoardActivity
import com.garterel.android.ui.recommended.RecommendedCommunityActivity
import com.garterel.android.ui.recommended.RecommendedCommunityListActivity
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import org.greenrobot.eventbus.EventBus
import logging.Logger2

object Router {
    /**
     * 根据 routeName 打开对应页面或发送对应的跳转事件，params 为该路由的参数
     */
    fun navigate(context: Context, routeName: String?, params: HashMap<String, Any>?) {
        // Everything below runs inside this try, including parameter parsing, the unchecked list
        // casts and every startActivity or EventBus post. Any Exception is therefore contained
        // here, and navigate itself never throws.
        try {
            // The raw route and the whole parameter map are logged before dispatch. A route that
            // then silently does nothing because of a missing or malformed value can be traced
            // from this log entry.
            Logger2.log("routeName is : $routeName, map is $params")
            // Routes match by exact, case-sensitive string. A null routeName or an unknown name
            // falls through to the empty else branch and nothing happens. The
            // listings_of_watched_area route is also an explicit no-op.
            when (routeName) {
                "about_garterel" -> {
                    //关于页面
                    context.startActivity(Intent(context, AboutActivity::class.java))
                }
                "account" -> {
                    //我的
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME_ACCOUNT));
                }

                "add_watched_area" -> {
                    //新增监测区域
                    context.startActivity(Intent(context, WatchedAreaActivity::class.java))
                }
                "agent_detail" -> {
                    //中介详情
                    val slug = params?.get("slug")?.toString() ?: ""
                    // Missing keys become empty strings rather than null, so the launcher always
                    // receives non-null strings, and a null params map gives all-empty arguments.
                    val province = params?.get("province")?.toString() ?: ""
                    // The arguments are passed in the order slug, then province.
                    WebViewLauncher.openAgentPage(context, slug, province)
                }
                "agent_experience_listings" -> {
                    //中介资产的列表
                    //category
                    //slug
                    //province
                    val slug = params?.get("slug")?.toString() ?: ""
                    val category = params?.get("category")?.toString() ?: ""
                    val province = params?.get("province")?.toString() ?: ""
                    // The helper takes province, slug, category, which is not the order the values
                    // are read above. Keep the argument order in step with the helper's signature
                    // when changing either side.
                    WebViewLauncher.openAgentListings(context, province, slug, category)
                }
                "agent_experience_map" -> {
                    //中介管理的资产在地图展示
                    //slug
                    //status  以逗号分隔的列表
                    //province
                    val slug = params?.get("slug")?.toString() ?: ""
                    // The id defaults to an empty string in the same way as slug.
                    val id = params?.get("id")?.toString() ?: ""
                    // The status value is split on commas with no trimming. For example,
                    // "sold,leased" gives ["sold","leased"] and "a, b" gives ["a"," b"]. A missing
                    // status becomes the string "" and splits into a one-element list holding an
                    // empty string, not an empty list.
                    val split = (params?.get("status") ?: "").toString().split(",")
                    // split returns a read-only List, so it is copied into an ArrayList for the
                    // launcher.
                    MapLauncher.launchAgentExperienceMap(context, ArrayList(split), slug, id)
                }
                "agents" -> {
                    //中介页面
                    //province
                    val province = params?.get("province")?.toString() ?: ""
                    // Only province is read for this route, with "" when it is absent.
                    WebViewLauncher.openAgents(context, province)
                }

                "blog" -> {
                    //博客页面
                    //province
                    val province = params?.get("province")?.toString() ?: ""
                    // As with agents, a missing province reaches the blog helper as "".
                    WebViewLauncher.openBlog(context, province)
                }
                "change_account" -> {
                    //改变账号页面
                    context.startActivity(Intent(context, ChangeAccountActivity::class.java))

                }
                "change_contact_phone" -> {
                    //绑定新的手机号码
                    //is_email  false

                    val intent = Intent(context, ChangeContactActivity::class.java)
                    // Phone and email changes share ChangeContactActivity, and this boolean extra
                    // is what selects the phone mode; change_email sets it to true.
                    intent.putExtra("is_email", false)
                    context.startActivity(intent)
                }
                "change_email" -> {
                    //更改邮箱
                    //is_email  true

                    val intent = Intent(context, ChangeContactActivity::class.java)
                    intent.putExtra("is_email", true)
                    context.startActivity(intent)
                }
                "change_name" -> {
                    //改变昵称页面
                    context.startActivity(Intent(context, ChangeNameActivity::class.java))
                }
                "change_password" -> {
                    //改变密码页面
                    context.startActivity(Intent(context, ChangePasswordActivity::class.java))
                }
                "community" -> {
                    //community

                    // listings : 房源数量
                    // id_community: 社区id
                    // community_house_type
                    // property : 房屋类型列表
                    // investment
                    // city :   城市
                    // price :   价格范围 [最小价格, 最大价格]

                    val listings = params?.get("listings")?.toString()?.toDouble()?.toInt()
                    // Both this id and the house type stay null when absent and are put into the
                    // intent as null extras.
                    val idCommunity = params?.get("id_community")?.toString()
                    val communityHouseType = params?.get("community_house_type")?.toString()
                    // These four casts require the keys to hold lists. A missing key makes the
                    // cast throw, the catch below swallows it, and no screen opens. The element
                    // type is not checked by the cast.
                    val property = params?.get("property") as ArrayList<String>
                    val investment = params?.get("investment") as ArrayList<String>
                    val city = params?.get("city") as ArrayList<String>
                    val price = params?.get("price") as ArrayList<String>
                    val intent = Intent(context, RecommendedCommunityActivity::class.java)
                    // The city list is sent under the municipality_id key and the property list
                    // under house_type, so the target Activity reads different names than the
                    // incoming parameters.
                    intent.putExtra("municipality_id", city)
                    // The price list is read positionally: index 0 is the minimum and index 1 the
                    // maximum. For example, ["100000","500000"] gives min 100000 and max 500000, a
                    // single entry leaves max at 0, and an empty list gives 0 for both. An entry
                    // such as "500000.0" fails toInt and is caught.
                    intent.putExtra("price_max", price.getOrNull(1)?.toInt() ?: 0)
                    intent.putExtra("price_min", price.getOrNull(0)?.toInt() ?: 0)
                    intent.putExtra("house_type", property)
                    intent.putExtra("investment", investment)
                    intent.putExtra("community_house_type", communityHouseType)
                    intent.putExtra("id_community", idCommunity)
                    // listing_size carries the parsed count from the listings parameter, possibly
                    // null.
                    intent.putExtra("listing_size", listings)
                    context.startActivity(intent)
                }
                "customize_preference" -> {
                    //个性化房源页面
                    context.startActivity(Intent(context, PersonalizeListingsActivity::class.java))
                }
                "delete_account" -> {
                    //删除账号
                    context.startActivity(Intent(context, DelAccountActivity::class.java))
                }
                "estimate" -> {
                    //估算详情
                    WebViewLauncher.openEstimate(context, params)
                }
                "forgot_password" -> {
                    //忘记密码
                    context.startActivity(Intent(context, ForgotPasswordActivity::class.java))
                }
                "give_us_feedback" -> {
                    //意见反馈
                    context.startActivity(Intent(context, FeedbackActivity::class.java))
                }
                "homepage" -> {
                    //主页
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME))
                }
                "just_sold_listings_of_community" -> {
                    //just sold listings of community
                    //community  社区
                    //house_type 房屋类型
                    //municipality 城市
                    val communityDetail = params?.get("community")?.toString()
                    // These values stay nullable here and are replaced with "" only at the call
                    // below.
                    val municipality = params?.get("municipality")?.toString()
                    val houseType = params?.get("house_type")?.toString()

                    // Just-sold and newly-listed community views share openCommunityTrend. The
                    // final string chooses the view: "1" here and "2" for newly listed.
                    WebViewLauncher.openCommunityTrend(
                        context,
                        communityDetail ?: "",
                        houseType ?: "",
                        municipality ?: "",
                        "1"
                    )
                }
                "listing_detail" -> {
                    //房源详情
                    //listingId
                    val listingId = params?.get("listing_id").toString()
                    // event_source is optional, defaults to "", and is passed as a named argument
                    // so the helper's other defaults stay in place.
                    val source = params?.get("event_source")?.toString() ?: ""
                    WebViewLauncher.openListing(context, listingId, source = source)

                }
                "listings_of_watched_area" -> {
                    //不做处理
                }
                "listing_list" -> {
                    //房源列表
                    //type
                    val showTile = params?.get("type").toString().toDouble().toInt()
                    val intent = Intent(context, ListingActivity::class.java)
                    intent.putExtra("type", showTile)
                    context.startActivity(intent)
                }
                "listing_photos" -> {
                    //房源照片
                    //listing_id
                    val listingId = params?.get("listing_id")?.toString()
                    // Without a listing_id this route does nothing.
                    if (listingId != null) {
                        // Two launches happen in sequence: first the listing page through
                        // WebViewLauncher, then the photo list Activity for the same id.
                        WebViewLauncher.openListing(context, listingId)

                        val intent = Intent(context, HousePhotoListActivity::class.java)
                        intent.putExtra("id_listing", listingId)
                        // Province is always sent as an empty string from this route.
                        intent.putExtra("province", "")
                        context.startActivity(intent)
                    }
                }
                "map" -> {
                    //地图
                    val listingId = params?.get("listing_id")?.toString()
                    val withStreet = params?.get("with_street")?.toString()
                    // The branch is chosen by key presence, and listing_id takes priority over
                    // with_street. For example, {listing_id:"X", with_street:"true"} takes this
                    // first branch. Only the presence of with_street matters; its value is never
                    // read.
                    if (listingId != null) {
                        //传了listing_id时，打开地图并定位到该房源
                        val intent = Intent(context, MapActivity::class.java)
                        // A listing jump always opens the sale map, with the single map type
                        // "for-sale" and the listing id to focus.
                        intent.putExtra("is_sale", true)
                        intent.putExtra("map_type", arrayListOf("for-sale"))
                        intent.putExtra("id_listing", listingId)

                        context.startActivity(intent)
                    } else if (withStreet != null) {
                        //lon  经度
                        //lat  纬度
                        //zoom 地图的等级
                        //with_street
                        val lon = params?.get("lon")?.toString()?.toDouble()
                        // In this branch the coordinates and zoom are optional and become null
                        // when absent. A present but non-numeric value still throws and is caught.
                        val lat = params?.get("lat")?.toString()?.toDouble()
                        val zoom = params?.get("zoom")?.toString()?.toDouble()
                        // map_type must be present as a list here; otherwise the cast throws and
                        // nothing opens.
                        val mapType = params?.get("map_type") as ArrayList<String>
                        val community = params?.get("community")?.toString() ?: ""
                        // The helper takes latitude before longitude, and an empty string is
                        // always passed in the sixth position.
                        MapLauncher.launchMap(context, lat, lon, zoom, mapType, "", community)
                    } else {
                        //lon  经度
                        //map_type
                        //lat  纬度
                        //zoom 地图的等级
                        //municipality 城市
                        //view
                        val mapType = params?.get("map_type") as ArrayList<String>
                        val lon = params?.get("lon").toString().toDouble()
                        val zoom = params?.get("zoom").toString().toDouble()
                        val lat = params?.get("lat").toString().toDouble()
                        val municipality = params?.get("municipality")?.toString() ?: ""
                        val view = params?.get("view")?.toString() ?: ""
                        // view is passed before municipality; both default to "" when absent.
                        MapLauncher.launchMapWithViewType(context, lat, lon, zoom, mapType, view, municipality)
                    }
                }
                "market" -> {
                    //市场页面
                    //municipality_id
                    //house_type
                    //community
                    val municipalityId = params?.get("municipality_id")?.toString() ?: ""
                    // All three market parameters default to "" and are inserted into the page
                    // query string as-is, with no encoding.
                    val houseType = params?.get("house_type")?.toString() ?: ""
                    val community = params?.get("community")?.toString() ?: ""
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra(
                        "web_view_url",
                        "https://homes.example/h5/en/market?municipality=$municipalityId&community=$community&house_type=$houseType&ign="
                    )
                    // Unlike the open_url route, this WebViewActivity start sets no web_view_tool
                    // extra.
                    context.startActivity(intent)
                }
                "newly_listed_listings_of_community" -> {
                    //新上市房源列表

                    //参数 community   house_type municipality
                    val community = params?.get("community")?.toString() ?: ""
                    val municipality = params?.get("municipality")?.toString() ?: ""
                    val houseType = params?.get("house_type")?.toString() ?: ""
                    // The same trend helper is used as for just-sold listings, with "2" selecting
                    // the newly-listed view.
                    WebViewLauncher.openCommunityTrend(
                        context,
                        community,
                        houseType,
                        municipality,
                        "2"
                    )
                }
                "notification_setting" -> {
                    //通知设置页面
                    context.startActivity(Intent(context, NotificationActivity::class.java))
                }
                "onboarding" -> {
                    //引导页面
                    context.startActivity(Intent(context, OnBoardActivity::class.java))
                }
                "open_url" -> {
                    //打开h5的方式
                    //url  打开的地址
                    //open_method  1代表打开webview  2代表通过WebViewLauncher.openUrl打开

                    val openMethod = params?.get("open_method")?.toString()?.toDouble()?.toInt()
                    val url = params?.get("url")?.toString()
                    // Nothing opens when url is missing, nor when open_method is anything other
                    // than 1 or 2.
                    if (url != null) {
                        when (openMethod) {
                            1 -> {
                                val intent = Intent(context, WebViewActivity::class.java)
                                intent.putExtra("web_view_url", url)
                                // Method 1 opens WebViewActivity directly with web_view_tool set
                                // to false. Method 2 leaves presentation to
                                // WebViewLauncher.openUrl.
                                intent.putExtra("web_view_tool", false)
                                context.startActivity(intent)
                            }
                            2 -> {
                                WebViewLauncher.openUrl(context, url)
                            }
                        }
                    }
                }
                "precon_detail" -> {
                    //预售详情
                    //id_project
                    val idProject = params?.get("id_project")?.toString()
                    // A missing id_project skips the launch. The second argument is always an
                    // empty string.
                    if (idProject != null) WebViewLauncher.openPrecon(context, idProject, "")

                }
                "precon_map" -> {
                    //预售详情在地图上展示
                    //id_project
                    //lon  经度
                    //map_type
                    //lat  纬度
                    //zoom 地图的等级
                    val mapType = params?.get("map_type") as ArrayList<String>
                    // As in the map fallback branch, lon, zoom and lat must all be present and
                    // numeric, and map_type must be a list. Otherwise the route is abandoned
                    // through the catch.
                    val lon = params?.get("lon").toString().toDouble()
                    val zoom = params?.get("zoom").toString().toDouble()
                    val lat = params?.get("lat").toString().toDouble()
                    val idProject = params?.get("id_project")?.toString() ?: ""
                    // id_project is optional here and defaults to "", unlike on precon_detail
                    // where a missing id skips the launch.
                    MapLauncher.launchPreconMap(context, lat, lon, zoom, mapType, idProject)
                }
                "precon_photos" -> {
                    //预售图片列表页面
                    //id_project
                    val idProject = params?.get("id_project")?.toString()
                    if (idProject != null) {
                        // Like listing_photos, this first opens the project page and then the
                        // photo list for the same id.
                        WebViewLauncher.openPrecon(context, idProject, "")
                        val intent = Intent(context, PreconHousePhotoListActivity::class.java)
                        intent.putExtra("id_project", idProject)
                        context.startActivity(intent)
                    }
                }
                "recently_viewed" -> {
                    //跳转到浏览历史
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME_WATCHED));
                    // The watched-tab jump is posted first and the recently-viewed sub-list jump
                    // second. The other watched_* routes keep the same two-event order.
                    EventBus.getDefault()
                        .post(MessageEvent(MessageType.JUMP_WATCHED_RECENTLY_VIEWED))
                }
                "recommend_communities" -> {
                    //推荐社区，无参数
                    context.startActivity(Intent(context, RecommendedStartActivity::class.java))
                }
                "recommended_communities" -> {
                    //进入推荐社区的列表
                    // property:房屋类型
                    // investment
                    // city : 城市
                    // price : 价格范围 [最小价格, 最大价格]
                    val property = params?.get("property") as ArrayList<String>
                    // All four lists are required, and a missing one makes its cast throw and the
                    // route be abandoned.
                    val investment = params?.get("investment") as ArrayList<String>
                    val city = params?.get("city") as ArrayList<String>
                    val price = params?.get("price") as ArrayList<String>
                    val intent = Intent(context, RecommendedCommunityListActivity::class.java)
                    // These lists go in as string-array-list extras under the same key names that
                    // the community route fills with putExtra.
                    intent.putStringArrayListExtra("municipality_id", city)
                    intent.putStringArrayListExtra("house_type", property)
                    intent.putStringArrayListExtra("investment", investment)
                    intent.putExtra("price_max", price.getOrNull(1)?.toInt() ?: 0)
                    // Price handling matches the community route: index 0 is the minimum, index 1
                    // the maximum, and a missing entry gives 0.
                    intent.putExtra("price_min", price.getOrNull(0)?.toInt() ?: 0)
                    context.startActivity(intent)
                }
                "search" -> {
                    // AbsSuperApplication.finishActivity is called for SearchActivity before a new
                    // SearchActivity is started; keep this call ahead of startActivity.
                    AbsSuperApplication.finishActivity(SearchActivity::class.java)
                    context.startActivity(Intent(context, SearchActivity::class.java))
                }
                "sell_with_garterel" -> {
                    //卖房子等页面
                    val intent = Intent(context, WebViewActivity::class.java)
                    // This route takes no parameters and always loads the same fixed page.
                    intent.putExtra(
                        "web_view_url",
                        "https://homes.example/h5/en/sell"
                    )
                    context.startActivity(intent)
                }
                "sign-up" -> {
                    //注册页面
                    context.startActivity(Intent(context, SignUpActivity::class.java))
                }
                "similar_rented" -> {
                    //列表相似的出租房源
                    //listing_id
                    val listingId = params?.get("listing_id")?.toString()
                    // The similar_rented, similar_sold and contact_agent routes share this
                    // pattern. Each needs listing_id, inserts it into the page path, and opens
                    // nothing when it is absent.
                    if (listingId != null) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra(
                            "web_view_url",
                            "https://homes.example/h5/en/listing/$listingId/nearby-rent"
                        )
                        context.startActivity(intent)
                    }
                }
                "similar_sold" -> {
                    //列表相似的已售房源
                    //listing_id
                    val listingId = params?.get("listing_id")?.toString()
                    // Only the last path segment differs from similar_rented.
                    if (listingId != null) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra(
                            "web_view_url",
                            "https://homes.example/h5/en/listing/$listingId/nearby-sold"
                        )
                        context.startActivity(intent)
                    }
                }
                "contact_agent" -> {
                    //联系中介跳
                    val listingId = params?.get("listing_id")?.toString()
                    // Same as the two similar_* routes, but ending in the contact page.
                    if (listingId != null) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra(
                            "web_view_url",
                            "https://homes.example/h5/en/listing/$listingId/contact"
                        )
                        context.startActivity(intent)
                    }
                }
                "user_profile" -> {
                    //我的设置界面
                    context.startActivity(Intent(context, MyProfileActivity::class.java))
                }
                "watched" -> {
                    //跳转到我的 监测页面
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME_WATCHED));
                }
                "watched_areas" -> {
                    //跳转到我的 监测页面的区域列表
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME_WATCHED));
                    // The tab jump comes first, then the area sub-list jump, in the same order as
                    // recently_viewed.
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_WATCHED_AREA))
                }
                "watched_communities" -> {
                    //跳转到我的 监测页面的社区列表
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME_WATCHED));
                    // Same two-step jump, ending on the communities sub-list.
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_WATCHED_COMMUNITIES))
                }
                "watched_lists" -> {
                    //跳转到我的 监测页面的房源列表
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME_WATCHED));
                    // Same two-step jump, ending on the listings sub-list.
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_WATCHED_LISTINGS))
                }
                "watched_notes" -> {
                    //跳转到我的 监测页面的笔记列表
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME_WATCHED));
                    // Same two-step jump, ending on the notes sub-list.
                    EventBus.getDefault().post(MessageEvent(MessageType.JUMP_WATCHED_NOTES))
                }
                "watched_listings", "shared_watchlist" -> {
                    //列表列表详情

                    //通过  id_user_watchlist   来找列表，shared_watchlist 时 is_watch_list 为 false
                    val idUserWatchlist = params?.get("id_user_watchlist")?.toString()

                    // Both routes open the same Activity, keyed by id_user_watchlist.
                    val intent = Intent(context, WatchedListingActivity::class.java)
                    intent.putExtra("id_user_watchlist", idUserWatchlist.toString())
                    // The flag is true for watched_listings and false for shared_watchlist,
                    // because it is derived from the route name itself.
                    intent.putExtra("is_watch_list", routeName != "shared_watchlist")
                    context.startActivity(intent)
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Failures are only printed; the caller is not notified, and any launches that already
            // ran before the failure stay in effect.
            e.printStackTrace()
        }
    }
}
