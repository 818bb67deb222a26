// Stand-in of the app's back end, which can't be had here: a small HTTP server on loopback that
// answers every API the safe center sends (POST to base URL + tag, form parameters, JSON replies
// {msg, param, data}) from its own state, which starts from what its starter gives it.
package standin.backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/**
 * One user with the login password, the pay password (empty while none is set) and bank cards,
 * each given as (bank id, card number); the first card is the default.
 */
class BackEnd(private val userName: String, private var loginPass: String, private var payPass: String,
              vararg givenCards: Pair<Int, String>) {

    class Card(val id: Int, var bank_type: Int, var card_num: String, var card_sheng: String, var address: String,
               var bank_typename: String, var is_default: Int)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val random = SecureRandom()
    private val sessions = HashMap<String, String>()
    private val cards = ArrayList<Card>()
    private var lastCardId = 0
    /** email, phone, qq, wechat and real_name */
    private val info = HashMap<String, String>()
    /** The picture codes not used yet, and their pictures (base64 PNG), by vid. */
    private val codes = HashMap<String, String>()
    private val pictures = HashMap<String, String>()
    /** hint_1 to hint_3, then answer_1 to answer_3; empty until set. */
    private var questions = emptyList<String?>()
    private val accessCodes = HashSet<String>()

    init {
        givenCards.forEach { (bankType, cardNum) -> addCard(bankType.toString(), cardNum, "", "") }
        server.createContext("/") { handle(it) }
    }

    /** Starts listening on loopback; answers the API base URL. */
    fun start(): String {
        server.start()
        return "http://${server.address.address.hostAddress}:${server.address.port}/"
    }

    /** Opens a session, as the login does: the token and the session key. */
    @Synchronized
    fun login(): Pair<String, String> {
        val session = UUID.randomUUID().toString() to UUID.randomUUID().toString()
        sessions += session
        return session
    }

    /** The code that a picture of getVerifyImage (its base64) shows, as a person reads it off. */
    @Synchronized
    fun readCode(picture: String): String? = codes[pictures.entries.firstOrNull { it.value == picture }?.key]

    private fun handle(exchange: HttpExchange) {
        val form = String(exchange.requestBody.readBytes()).split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val reply = synchronized(this) {
            val token = exchange.requestHeaders.getFirst("User-token")
            if (token.isNullOrEmpty() || sessions[token] != exchange.requestHeaders.getFirst("User-session_key")) {
                refuse("请先登录", 40000)
            } else {
                answer(exchange.requestURI.path.substringAfterLast('/'), form, token)
            }
        }
        val body = Gson().toJson(reply).toByteArray()
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, if (reply == null) -1 else body.size.toLong())
        exchange.responseBody.use { if (reply != null) it.write(body) }
    }

    private fun ok(data: Any? = null) = mapOf("msg" to 0, "param" to "", "data" to data)

    private fun refuse(reason: String, msg: Int = 1) = mapOf("msg" to msg, "param" to reason, "data" to null)

    /** The reply to one API call, or null for an API it doesn't know. */
    private fun answer(tag: String, p: Map<String, String>, token: String): Map<String, Any?>? = when (tag) {
        "getUserBankCard" -> ok(cards)
        "getBankCardList" -> ok(BANKS.mapIndexed { i, name -> mapOf("id" to "${i + 1}", "name" to name) })
        "setUserBankDefault" -> card(p["id"])?.let { card ->
            cards.forEach { it.is_default = if (it === card) 1 else 0 }
            ok()
        } ?: refuse("银行卡不存在")
        "delUserBankCard" -> when {
            p["tk_pass"] != payPass -> refuse("交易密码错误")
            cards.removeIf { it.id.toString() == p["id"] } -> ok()
            else -> refuse("银行卡不存在")
        }
        "addUserBankCard" -> if (p["tk_pass"] != payPass) refuse("交易密码错误") else {
            val card = addCard(p["type"], p["card_num"], p["card_sheng"], p["address"])
            if (info["real_name"].isNullOrEmpty()) info["real_name"] = p["realname"] ?: ""
            ok(mapOf("bank_id" to card.id))
        }
        "updateUserBankCard" -> {
            val card = card(p["bank_id"])
            when {
                p["tk_pass"] != payPass -> refuse("交易密码错误")
                card == null -> refuse("银行卡不存在")
                else -> {
                    card.bank_type = p["type"]?.toIntOrNull() ?: card.bank_type
                    card.bank_typename = bankName(card.bank_type)
                    card.card_num = p["card_num"] ?: card.card_num
                    card.card_sheng = p["card_sheng"] ?: card.card_sheng
                    card.address = p["address"] ?: card.address
                    ok(mapOf("bank_id" to card.id))
                }
            }
        }
        "getVerifyImage" -> {
            val vid = UUID.randomUUID().toString()
            codes[vid] = (1..4).joinToString("") { random.nextInt(10).toString() }
            pictures[vid] = picture(codes.getValue(vid))
            ok(mapOf("vid" to vid, "img" to "data:image/png;base64," + pictures[vid]))
        }
        "updateUserInfo" -> {
            val type = p["type"] ?: ""
            // a code serves once, whether it matches or not
            val code = p["vid"]?.let { pictures.remove(it); codes.remove(it) }
            when {
                type !in listOf("email", "phone", "qq", "wechat", "real_name") -> refuse("未知的资料")
                p.containsKey("code") && (code == null || code != p["code"]) -> refuse("验证码错误")
                (info[type] ?: "") != p["old"] -> refuse("原资料不正确")
                else -> {
                    info[type] = p["new"] ?: ""
                    ok(info[type])
                }
            }
        }
        "setLoginPassVerify" -> if (p["old"] != loginPass) refuse("原密码错误") else {
            loginPass = p["new"] ?: ""
            ok()
        }
        // tkpassok 1: a pay password is set and the old one is checked; else the login password is
        "setTradPassVerify" -> if (p["old"] != (if (p["tkpassok"] == "1") payPass else loginPass)) refuse("原密码错误") else {
            payPass = p["new"] ?: ""
            ok()
        }
        "addUserHint" -> {
            questions = questions(p)
            ok()
        }
        "FPcheckQuestion" -> if (p["userName"] != userName || questions.isEmpty() || questions(p) != questions) {
            refuse("密保问题回答错误")
        } else {
            val accessCode = UUID.randomUUID().toString()
            accessCodes += accessCode
            ok(mapOf("accessCode" to accessCode))
        }
        "FPchangeUserHint" -> if (!accessCodes.remove(p["accessCode"])) refuse("验证已失效,请重新验证") else {
            questions = questions(p)
            ok(userName)
        }
        "logout" -> {
            sessions.remove(token)
            ok()
        }
        else -> null
    }

    private fun card(id: String?) = cards.firstOrNull { it.id.toString() == id }

    private fun addCard(type: String?, cardNum: String?, cardSheng: String?, address: String?): Card {
        val bankType = type?.toIntOrNull() ?: 0
        val card = Card(++lastCardId, bankType, cardNum ?: "", cardSheng ?: "", address ?: "", bankName(bankType),
            if (cards.isEmpty()) 1 else 0)
        cards += card
        return card
    }

    private fun bankName(bankType: Int) = BANKS.getOrElse(bankType - 1) { "其他银行" }

    private fun questions(p: Map<String, String>) =
        listOf("hint_1", "hint_2", "hint_3", "answer_1", "answer_2", "answer_3").map { p[it] }

    /** The code drawn in seven-segment digits, as a base64 PNG. */
    private fun picture(code: String): String {
        val image = BufferedImage(16 * code.length + 8, 24, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        g.color = java.awt.Color.DARK_GRAY
        code.forEachIndexed { i, digit ->
            val x = 4 + 16 * i
            SEGMENTS.forEachIndexed { s, (dx, dy, w, h) ->
                if (DIGITS[digit - '0'] shr s and 1 == 1) g.fillRect(x + dx, 2 + dy, w, h)
            }
        }
        g.dispose()
        val png = ByteArrayOutputStream()
        ImageIO.write(image, "png", png)
        return Base64.getEncoder().encodeToString(png.toByteArray())
    }

    companion object {
        /** The banks to choose from, ids "1" to "30" as widget/Constants has them. */
        val BANKS = listOf("中国农业银行", "中国建设银行", "中国工商银行", "招商银行", "中国银行", "中国邮政储蓄银行",
            "中国民生银行", "中信银行", "中国光大银行", "兴业银行", "华夏银行", "北京银行", "上海浦东发展银行", "广发银行",
            "平安银行", "浙商银行", "浙江稠州商业银行", "山东省农村信用社", "深圳发展银行", "上海银行", "上海农商银行",
            "南京银行", "交通银行", "杭州银行", "贵州省农村信用社", "东亚银行", "渤海银行", "北京农商银行", "宁波银行",
            "广州银行")

        /** Segments a to g of a 12 x 20 digit: x, y, width, height. */
        private val SEGMENTS = listOf(listOf(2, 0, 8, 2), listOf(10, 2, 2, 7), listOf(10, 11, 2, 7),
            listOf(2, 18, 8, 2), listOf(0, 11, 2, 7), listOf(0, 2, 2, 7), listOf(2, 9, 8, 2))

        /** The segments lit for 0 to 9, bit 0 for a. */
        private val DIGITS = intArrayOf(0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F)
    }
}
