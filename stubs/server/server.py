#!/usr/bin/env python3
# Stand-in for the app's servers: the app API (bsh/backend, house, circle, open_api, h5-jump), login
# (auth/accounts), the home API (app-api/v1), the door platform (JalnelixAPI: POST /<methodName>), the
# smart gateway (PingDuanAPI), Aliyun OSS object PUT/GET and its STS answer. One host, routed by path;
# all state in memory, seeded from seed.json; MQTT pushes through mosquitto_pub to 127.0.0.1:1883, and
# mosquitto_sub follows the app's lock commands and the locks' replies (/dlock/+/ix-cmd[/reply]).
# Log lines tests read: CODE <account> <code>, PICCODE <transId> <code>, MQTT <topic> <payload>,
# UNKNOWN <method> <path>.
# Seed account (seed.json): mobile 13800000001 (86) or owner@example.org, password "123456"; the app sends and
# the seed stores its MD5 in lower-case hex (ArmsUtils.enMD5LoginPwd = Md5Coder.md5): e10adc3949ba59abbe56e057f20f883e.
import base64, hashlib, hmac, json, os, random, signal, struct, subprocess, sys, threading, time, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qsl, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
MQTT_HOST, MQTT_PORT = "127.0.0.1", 1883
ACCESS_TTL, REFRESH_TTL = 7200, 30 * 86400
LOCK = threading.RLock()


def log(line):
    sys.stdout.write(line + "\n")
    sys.stdout.flush()


def now_ms():
    return int(time.time() * 1000)


def stamp(ms=None):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime((ms or now_ms()) / 1000))


class Err(Exception):
    def __init__(self, code, msg, http=200, data=None):
        Exception.__init__(self, msg)
        self.code, self.msg, self.http, self.data = code, msg, http, data


# ---------------------------------------------------------------- state
class State:
    def __init__(self, seed):
        self.seq = 10000
        self.deps = {d["depId"]: d for d in seed["communities"]}
        self.buildings = {b["buildingId"]: b for b in seed["buildings"]}
        self.units = {u["unitId"]: u for u in seed["units"]}
        self.rooms = {r["roomId"]: r for r in seed["rooms"]}
        self.doors = {d["doorId"]: dict(d, isOnline=1) for d in seed["doors"]}
        self.users, self.auths = {}, {}          # auths: (userId, roomId) -> authorization
        self.tokens, self.refresh = {}, {}       # token -> {userId, exp}
        self.trans, self.last_device = {}, {}    # transId -> code transaction; userId -> device_guid
        self.applications = []                   # room authorization applications
        self.key_order, self.aliases = {}, {}    # (userId, roomId) -> [doorId]; (userId, doorId) -> alias
        self.visitor_pw, self.open_records, self.calls = [], [], []
        self.disturb, self.all_disturb, self.transfer = {}, {}, {}
        self.notices, self.messages, self.push_msgs = [], [], []
        self.posts, self.replies = [], []
        for t in seed.get("posts", []):          # the property's own posts in a circle (official, with their pubType)
            self.posts.append(dict(t, topicSn=self.next_id(), userId="", time=now_ms(), pictures=[]))
        self.refused_posts = {}                  # userId -> how many of the user's next posts the platform refuses
        self.held_cards = {}                     # userId -> ID-card sides the user holds up to the camera, in turn
        self.faces = {}                          # (userId, roomId) -> face image url
        self.homes, self.locks, self.shares, self.lock_apps, self.remotes = {}, {}, {}, [], {}
        self.families, self.smart_devices = {}, {}
        self.oss, self.sts = {}, {}              # (bucket, key) -> object; accessKeyId -> expiry
        self.buckets = {"app-bucket"}
        self.houses, self.feedback, self.reports, self.user_config = {}, [], [], {}
        self.face_orders, self.free_pay, self.mails = [], set(), []
        self.catalogue = []                      # what the back office published: apps, recommendations, products
        self.activities = []                     # offers and activities published to a community's channel, newest first
        self.charge_rules = seed.get("faceChargeRules", [])
        self.release = seed.get("release")          # newest app version: status 1 optional, 2 forced
        for a in seed["accounts"]:
            u = self.new_user(a.get("nationCode", "86"), a.get("mobileNo"), a.get("email"), a.get("userId"))
            u.update(password=a.get("password"), nickName=a.get("nickName", u["nickName"]))
            for au in a.get("authorizations", []):
                self.grant(u["userId"], au["roomId"], au.get("authType", "0"))
        for n in seed.get("notices", []):
            self.add_notice(n)

    def next_id(self):
        self.seq += 1
        return str(self.seq)

    def new_user(self, nation, mobile, email, user_id=None):
        uid = user_id or self.next_id()
        u = {"userId": uid, "userNo": uid, "nationCode": nation or "86", "mobileNo": mobile or "", "email": email or "",
             "password": None, "nickName": "User" + uid[-4:], "avatarUrl": "", "gender": "0", "birthday": "",
             "constellation": "", "sipNo": "7" + uid.zfill(7), "sipPassword": uuid.uuid4().hex[:12],
             "binds": {}, "pushToken": None}
        self.users[uid] = u
        return u

    def find_user(self, mobile=None, email=None):
        for u in self.users.values():
            if mobile and u["mobileNo"] == mobile or email and u["email"].lower() == email.lower():
                return u
        return None

    def grant(self, uid, room_id, auth_type="0", user_name=None, begin=None, end=None):
        # user_name: the name the person applied or was authorized under; begin/end: the period (yyyy-MM-dd), if any
        self.auths[(uid, room_id)] = {"authType": auth_type, "authTime": stamp(), "userId": uid, "roomId": room_id,
                                      "bindingId": self.next_id(), "userName": user_name, "begin": begin, "end": end}

    def add_notice(self, n):
        n = dict(n, noticeId=self.next_id(), addTime=stamp(), isSystem=n.get("isSystem", "0"))
        self.notices.append(n)
        return n

    def room_view(self, room_id, uid=None):
        r = self.rooms[room_id]
        un = self.units[r["unitId"]]
        b = self.buildings[un["buildingId"]]
        d = self.deps[b["depId"]]
        au = self.auths.get((uid, room_id), {})
        full = b["buildingName"] + un["unitName"] + r["roomNumber"]   # as StringUtils.contactString joins them
        return {"depName": d["depName"], "buildingName": b["buildingName"], "unitName": un["unitName"],
                "roomNumber": r["roomNumber"], "authType": au.get("authType", ""), "autuType": au.get("authType", ""),
                "authTime": au.get("authTime", ""), "depId": d["depId"], "buildingId": b["buildingId"],
                "buildId": b["buildingId"], "buildingNo": b["buildingNo"], "buildNo": b["buildingNo"],
                "buildName": b["buildingName"], "roomNumberId": room_id, "roomId": room_id, "roomNo": r["roomNumber"],
                "unitId": un["unitId"], "unitNo": un["unitNo"], "authorizationNumber": "1", "openCardNumber": "0",
                "roomFullName": full, "isSelfAuth": "1", "depType": d.get("depType", "1")}

    def user_rooms(self, uid):
        return sorted(r for (u, r) in self.auths if u == uid)

    def room_doors(self, room_id):
        r = self.rooms[room_id]
        dep = self.buildings[self.units[r["unitId"]]["buildingId"]]["depId"]
        return [d for d in self.doors.values() if d["depId"] == dep and d["unitId"] in (None, r["unitId"])]


S = None
SEED = None


def reset():
    global S
    with LOCK:
        S = State(json.loads(json.dumps(SEED)))


# ---------------------------------------------------------------- helpers
def mqtt(topic, payload):
    text = payload if isinstance(payload, str) else json.dumps(payload, ensure_ascii=False)
    log("MQTT %s %s" % (topic, text))
    try:
        subprocess.run(["mosquitto_pub", "-h", MQTT_HOST, "-p", str(MQTT_PORT), "-q", "1", "-t", topic, "-m", text],
                       timeout=5, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    except (OSError, subprocess.SubprocessError) as e:
        log("MQTT-FAILED %s %s" % (topic, e))


def user_topic(uid):
    return "app/user/%s" % uid


def room_topic(room_id):
    return "app/room_id/%s" % room_id


def lock_message(cmd, uid, lock, **input_fields):
    inp = {"sourceDeviceCode": lock["deviceCode"] if lock else "", "sourceDeviceId": int(lock["deviceId"]) if lock else 0}
    inp.update(input_fields)
    mqtt(user_topic(uid), {"sourceType": "device" if lock else "platform", "cmd": cmd, "time": now_ms(),
                           "expiredAt": now_ms() + 60000, "sn": uuid.uuid4().hex, "input": inp})


def need(p, *names):
    for n in names:
        if p.get(n) in (None, ""):
            raise Err(10001, "missing parameter " + n)
    return [p[n] for n in names]


def page(items, p, default_limit=20):
    pg, lim = int(p.get("page") or 1), int(p.get("limit") or default_limit)
    pg = max(pg, 1)
    return items[(pg - 1) * lim: pg * lim]


def dd_page(items, p):
    return {"records": page(items, p), "count": len(items)}


def totp(secret, step=30, digits=6, at=None):
    key = base64.b32decode(secret.replace(" ", "").upper() + "=" * (-len(secret.replace(" ", "")) % 8))
    counter = int((at if at is not None else time.time()) // step)
    h = hmac.new(key, struct.pack(">Q", counter), hashlib.sha1).digest()
    o = h[-1] & 0x0F
    code = (struct.unpack(">I", h[o:o + 4])[0] & 0x7FFFFFFF) % (10 ** digits)
    return str(code).zfill(digits)


CRC_TABLE = []
for _i in range(256):
    _c = _i
    for _ in range(8):
        _c = (_c >> 1) ^ 0xC96C5795D7870F42 if _c & 1 else _c >> 1
    CRC_TABLE.append(_c)


def crc64(data):
    c = 0xFFFFFFFFFFFFFFFF
    for b in data:
        c = CRC_TABLE[(c ^ b) & 0xFF] ^ (c >> 8)
    return c ^ 0xFFFFFFFFFFFFFFFF


# ---------------------------------------------------------------- auth and login
def issue_tokens(uid, device=None):
    at, rt = uuid.uuid4().hex, uuid.uuid4().hex
    S.tokens[at] = {"userId": uid, "exp": time.time() + ACCESS_TTL}
    S.refresh[rt] = {"userId": uid, "exp": time.time() + REFRESH_TTL, "access": at}
    return {"accessToken": at, "accessTokenExpires": ACCESS_TTL, "refreshToken": rt, "refreshTokenExpires": REFRESH_TTL}


def account_of(p):
    if p.get("loginType", "phone") == "phone" and p.get("mobileNo"):
        return "phone", p["mobileNo"], S.find_user(mobile=p["mobileNo"])
    if p.get("email"):
        return "email", p["email"], S.find_user(email=p["email"])
    if p.get("mobileNo"):
        return "phone", p["mobileNo"], S.find_user(mobile=p["mobileNo"])
    raise Err(10001, "missing account")


def send_code(trans):
    trans["code"] = "%06d" % random.randint(0, 999999)
    trans["codeExp"] = time.time() + 300
    log("CODE %s %s" % (trans["account"], trans["code"]))


def h_vcode_send(c, p):
    kind, account, _ = account_of(p)
    t = {"transId": uuid.uuid4().hex, "account": account, "kind": kind, "nationCode": p.get("nationCode", "86"),
         "use": p.get("use", "login-register"), "code": None, "verified": False}
    S.trans[t["transId"]] = t
    send_code(t)
    return {"transId": t["transId"], "captchaBase64": ""}


FONT = {"0": "111101101101111", "1": "010110010010111", "2": "111001111100111", "3": "111001111001111",
        "4": "101101111001001", "5": "111100111001111", "6": "111100111101111", "7": "111001001001001",
        "8": "111101111101111", "9": "111101111001111"}


def picture(code, scale=6):
    # A PNG of the code (3x5 digit glyphs) as the data URL the app's picture-code dialogs decode: they take only
    # a "data:image/jpeg;base64," URL (anything else shows grey), and the decoder reads the PNG behind that prefix.
    w, h = (len(code) * 4 + 1) * scale, 7 * scale
    rows = []
    for y in range(h):
        gy = y // scale - 1
        row = bytearray([0])
        for x in range(w):
            gx, i = (x // scale - 1) % 4, (x // scale - 1) // 4
            on = 0 <= gy < 5 and x // scale >= 1 and gx < 3 and i < len(code) and FONT[code[i]][gy * 3 + gx] == "1"
            row.append(0 if on else 255)
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 0, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b"")
    return "data:image/jpeg;base64," + base64.b64encode(png).decode()


def h_captcha_get(c, p):
    _, account, _ = account_of(p) if (p.get("mobileNo") or p.get("email")) else (None, "", None)
    t = {"transId": uuid.uuid4().hex, "account": account, "use": p.get("use", ""), "code": None, "verified": False,
         "nationCode": p.get("nationCode", "86"), "kind": p.get("loginType", "phone")}
    t["picCode"] = "%04d" % random.randint(0, 9999)
    S.trans[t["transId"]] = t
    log("PICCODE %s %s" % (t["transId"], t["picCode"]))
    return {"transId": t["transId"], "captchaBase64": picture(t["picCode"])}


def h_captcha_check(c, p):
    t = S.trans.get(p.get("transId") or "")
    if not t or not t.get("picCode") or t["picCode"] != p.get("captcha"):
        raise Err(11002, "picture code is wrong")
    t["picOk"] = True
    if t.get("account"):
        send_code(t)
    return {"transId": t["transId"], "captchaBase64": ""}


def check_code(p):
    t = S.trans.get(p.get("transId") or "")
    if not t or not t.get("code"):
        raise Err(11003, "verification code expired, send a new one")
    if time.time() > t["codeExp"]:
        raise Err(11003, "verification code expired, send a new one")
    if t["code"] != (p.get("vcode") or p.get("code")):
        raise Err(11001, "verification code is wrong")
    t["verified"] = True
    return t


def h_vcode_login(c, p):
    t = check_code(p)
    u = S.find_user(mobile=t["account"]) if t["kind"] == "phone" else S.find_user(email=t["account"])
    if t["use"] == "reset-pwd":
        if not u:
            raise Err(10404, "account not registered")
        return dict(issue_tokens(u["userId"], c.device), transId=t["transId"])
    if not u:
        u = S.new_user(t["nationCode"], t["account"] if t["kind"] == "phone" else None,
                       t["account"] if t["kind"] != "phone" else None)
        log("REGISTER %s %s" % (t["account"], u["userId"]))
    return dict(issue_tokens(u["userId"], c.device), transId=t["transId"])


def h_password_login(c, p):
    _, account, u = account_of(p)
    if not u:
        raise Err(10404, "account not registered")
    if not u["password"]:
        raise Err(10405, "no password set, log in with a code")
    if u["password"] != p.get("password"):
        raise Err(10403, "account or password is wrong")
    return dict(issue_tokens(u["userId"], c.device), transId="")


def h_password_reset(c, p):
    t = S.trans.get(p.get("transId") or "")
    if not t or not t["verified"]:
        raise Err(11003, "verify the code first")
    u = S.find_user(mobile=t["account"]) if t["kind"] == "phone" else S.find_user(email=t["account"])
    if not u:
        raise Err(10404, "account not registered")
    u["password"] = need(p, "password")[0]
    del S.trans[t["transId"]]
    return login_data(u)


def h_refresh(c, p):
    r = S.refresh.pop(p.get("refreshToken") or "", None)
    if not r or r["exp"] < time.time():
        raise Err(401, "login expired, log in again")
    # The refresh token is spent; the access token it came with stays good until it expires, as requests
    # the app sends while refreshing still carry it.
    return issue_tokens(r["userId"])


def login_data(u):
    return {"userNo": u["userId"], "userName": u["mobileNo"], "nickName": u["nickName"], "token": "",
            "portraitUrl": u["avatarUrl"], "qqBind": "qq" in u["binds"], "weixinBind": "weixin" in u["binds"],
            "qqBindId": u["binds"].get("qq", ""), "wexinBindId": u["binds"].get("weixin", ""), "gender": u["gender"],
            "nationCode": u["nationCode"], "birthday": u["birthday"], "email": u["email"]}


def profile(u):
    return {"userId": u["userId"], "userNo": u["userId"], "nationCode": u["nationCode"], "phoneNumber": u["mobileNo"],
            "userName": u["mobileNo"], "email": u["email"], "nickName": u["nickName"], "avatarUrl": u["avatarUrl"],
            "gender": u["gender"], "birthday": u["birthday"]}


def config_list(c, p):
    uid = c.uid
    topics = [user_topic(uid)] + [room_topic(r) for r in S.user_rooms(uid)]
    return {"storageBucketName": "app-bucket", "mqttTopics": topics,
            "mqttConnection": {"host": MQTT_HOST, "port": MQTT_PORT}}


def h_update_user(c, p):
    u = c.user
    for k_in, k in (("nickName", "nickName"), ("birthday", "birthday"), ("portraitUrl", "avatarUrl"),
                    ("gender", "gender"), ("constellation", "constellation")):
        if p.get(k_in) not in (None, ""):
            u[k] = p[k_in]
    if u["avatarUrl"] and not u["avatarUrl"].startswith("http"):
        # the app sends the uploaded object's name; the answer carries the address it is read from
        bucket = next((b for (b, key) in S.oss if key == u["avatarUrl"]), "app-bucket")
        u["avatarUrl"] = "http://%s/%s/%s" % (c.host, bucket, u["avatarUrl"])
    return login_data(u)


def h_update_password(c, p):
    if c.user["password"] and c.user["password"] != p.get("oldPwd"):
        raise Err(10403, "old password is wrong")
    c.user["password"] = need(p, "newPwd")[0]
    return None


# ---------------------------------------------------------------- OSS
def oss_token(c, p):
    ak = "STS." + uuid.uuid4().hex[:16]
    S.sts[ak] = time.time() + 3600
    exp = time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(time.time() + 3600))
    bucket = p.get("bucketName") or "app-bucket"
    S.buckets.add(bucket)
    return ak, uuid.uuid4().hex, exp, uuid.uuid4().hex, bucket, "http://" + c.host


def h_sts(c, p):
    ak, sk, exp, st, bucket, ep = oss_token(c, p)
    return {"credentials": {"accessKeyId": ak, "accessKeySecret": sk, "expiration": exp, "securityToken": st},
            "oss": {"bucketName": bucket, "bucketNames": [bucket], "endpoint": ep},
            "remote_directory": {"contact_management": "contact_management", "head_portrait": "head_portrait",
                                 "house_images": "house_images", "circle_images": "circle_images"}}


def h_sdk_oss(c, p):
    ak, sk, exp, st, bucket, ep = oss_token(c, p)
    return {"credentials": {"AccessKeyId": ak, "AccessKeySecret": sk, "Expiration": exp, "SecurityToken": st,
                            "BucketName": bucket, "EndPoint": ep},
            "remoteDirectory": {"apkPackages": "apk", "contactManagement": "contact_management",
                                "headPortrait": "head_portrait", "idCards": "id_cards",
                                "visitorImages": "visitor_images", "faceImages": "face_images"},
            "ossCatalog": "app"}


# ---------------------------------------------------------------- door platform (JalnelixAPI)
def sdk_login_info(u):
    return {"appId": "app", "sdkInfo": {"appName": "app", "idCardApiKey": "", "idCardApiSecret": "",
                                        "mqttHost": MQTT_HOST, "mqttPort": str(MQTT_PORT), "sipDomain": "127.0.0.1",
                                        "sipDomainSlave": "127.0.0.1", "sipNo": u["sipNo"],
                                        "sipPassword": u["sipPassword"], "openId": "open-" + u["userId"],
                                        "tcpPort": "5060", "tcpPortSlave": "5060", "udpPort": "5060",
                                        "udpPortSlave": "5060", "tlspPort": "5061", "tlspPortSlave": "5061",
                                        "userId": u["userId"], "ice": "", "rtcpFb": ""}}


def h_user_login(c, p):
    if p.get("passWord"):
        u = S.find_user(mobile=p.get("mobileNo")) or S.find_user(email=p.get("email"))
        if not u or u["password"] != p["passWord"]:
            raise Err(10403, "account or password is wrong")
        return sdk_login_info(u)
    if not c.user:
        raise Err(40426, "login expired", 426)
    return sdk_login_info(c.user)


def h_get_access_token(c, p):
    if c.user:
        return {"accessToken": c.token, "expiresIn": int(S.tokens[c.token]["exp"] - time.time()),
                "accessTokenExpires": int(S.tokens[c.token]["exp"] - time.time()), "token": c.token}
    raise Err(40426, "log in to the app first", 426)


def my_room(c, room_id):
    if room_id not in S.rooms or (c.uid, room_id) not in S.auths:
        raise Err(20001, "no authorization for this room")
    return room_id


def h_room_list(c, p):
    rooms = S.user_rooms(c.uid)
    return {"records": [S.room_view(r, c.uid) for r in rooms], "topic": [room_topic(r) for r in rooms]}


def key_view(c, d, room_id):
    return {"doorId": d["doorId"], "doorName": d["doorName"], "doorAlias": S.aliases.get((c.uid, d["doorId"]), ""),
            "doorGuid": d["doorGuid"], "doorSipNo": d["doorSipNo"], "doorType": d["doorType"],
            "doorVersionType": "1", "doorVersionDescribe": "", "totpToken": d["totpSecret"], "totpPinLength": "6",
            "totpExpireTime": "30", "totpExpiresTime": "30", "isOnline": d["isOnline"], "isSupportToken": "1",
            "ssid": "", "ssidSecretkey": "", "ssidPwd": ""}


def h_key_list(c, p):
    room_id = my_room(c, need(p, "roomId")[0])
    doors = S.room_doors(room_id)
    order = S.key_order.get((c.uid, room_id), [])
    doors.sort(key=lambda d: (order.index(d["doorId"]) if d["doorId"] in order else len(order), d["doorId"]))
    dep = S.deps[doors[0]["depId"]] if doors else {}
    return {"roomId": room_id, "isBluetooth": dep.get("isBluetooth", 0), "managementPhone": dep.get("managementPhone", ""),
            "records": [key_view(c, d, room_id) for d in doors]}


def h_key_sort(c, p):
    room_id = my_room(c, need(p, "roomId")[0])
    ids = [x for x in str(p.get("device_id", "")).replace("[", "").replace("]", "").replace('"', "").split(",") if x]
    valid = {d["doorId"] for d in S.room_doors(room_id)}
    if not ids or not set(ids) <= valid:
        raise Err(10001, "unknown door in order")
    S.key_order[(c.uid, room_id)] = ids
    return None


def door_of(door_id):
    d = S.doors.get(str(door_id)) or next((x for x in S.doors.values() if x["doorGuid"] == door_id), None)
    if not d:
        raise Err(20002, "unknown door")
    return d


def h_doors_alias(c, p):
    d = door_of(need(p, "doorId")[0])
    S.aliases[(c.uid, d["doorId"])] = p.get("alias", "")
    return None


def record_open(uid, room_id, d, open_type, photo=""):
    rec = {"userId": uid, "roomId": room_id, "doorId": d["doorId"], "doorName": d["doorName"],
           "openType": str(open_type), "time": now_ms(), "photo": photo}
    S.open_records.insert(0, rec)
    log("OPEN %s %s %s" % (d["doorGuid"], uid, open_type))
    return rec


def h_app_open(c, p):
    room_id = my_room(c, str(need(p, "roomId")[0]))
    d = door_of(str(need(p, "doorId")[0]))
    if d not in S.room_doors(room_id):
        raise Err(20003, "this key does not open that door")
    if not d["isOnline"]:
        raise Err(20004, "door is offline")
    # an open during a ring keeps the ring's photo (its object name in the bucket) and who opened
    call = next((x for x in S.calls if p.get("tid") and x["transactionId"] == p["tid"]), None)
    record_open(c.uid, room_id, d, p.get("openType", 1), call["photo"] if call else "")
    if call:
        call.update(openDoorstatus="1", openedBy=c.uid)
    return "success"


def h_password_open(c, p):
    room_id = my_room(c, str(need(p, "roomId")[0]))
    pw = {"passwordId": S.next_id(), "password": "%06d" % random.randint(0, 999999), "roomId": room_id,
          "userId": c.uid, "createdAt": now_ms(), "expiredAt": now_ms() + 24 * 3600 * 1000,
          "content": p.get("content")}
    S.visitor_pw.insert(0, pw)
    doors = S.room_doors(room_id)
    return {"destroy_time": stamp(pw["expiredAt"]), "password": pw["password"],
            "list": [{"success": "true", "door_guid": d["doorGuid"]} for d in doors]}   # read with Boolean.parseBoolean


def pw_view(pw):
    # status as PwdListAdapter reads it: "1" used, "2" invalid (expired), any other value valid
    return {"passwordId": pw["passwordId"], "password": pw["password"], "expiredAt": stamp(pw["expiredAt"]),
            "status": "2" if pw["expiredAt"] <= now_ms() else "0"}


def h_pw_history(c, p):
    room_id = my_room(c, need(p, "room_id")[0])
    return dd_page([pw_view(x) for x in S.visitor_pw if x["roomId"] == room_id], p)


def h_pw_detail(c, p):
    room_id = my_room(c, need(p, "room_id")[0])
    pw = next((x for x in S.visitor_pw if x["roomId"] == room_id and x["passwordId"] == p.get("password_id")), None)
    if not pw:
        raise Err(20005, "unknown password")
    # a door's status "1": the password was used there (no door reports a use to the stand-in)
    return {"expiredAt": stamp(pw["expiredAt"]), "list": [{"doorGuid": d["doorGuid"], "doorName": d["doorName"], "status": "0",
                                                           "support": "1"} for d in S.room_doors(room_id)]}


def call_view(call):
    room = S.room_view(call["roomId"])
    d = S.doors[call["doorId"]]
    # who opened during the ring, named and numbered in full (the app masks both); the result in words
    who = S.users.get(call.get("openedBy"), {})
    result = "Door opened" if call["openDoorstatus"] == "1" else "Answered" if call["callResult"] == "1" else "Missed"
    return {"title": d["doorName"], "content": "call from " + d["doorName"], "callResult": result,
            "openDoorstatus": call["openDoorstatus"], "answerType": call["answerType"], "callType": "1",
            "callMobile": who.get("mobileNo", ""), "callTime": stamp(call["time"]), "callerImg": call["photo"],
            "depName": room["depName"], "buildingName": room["buildingName"], "unitName": room["unitName"],
            "roomNumber": room["roomNumber"], "roomId": call["roomId"], "doorGuid": d["doorGuid"], "doorName": d["doorName"],
            "mobileNo": "", "userName": who.get("nickName", ""), "transactionId": call["transactionId"]}


def my_calls(c, p):
    rooms = [p["roomid"]] if p.get("roomid") else S.user_rooms(c.uid)
    for r in rooms:
        my_room(c, r)
    day = int(p.get("day") or 0)
    since = now_ms() - day * 86400000 if day else 0
    return [x for x in S.calls if x["roomId"] in rooms and x["time"] >= since]


def h_call_records(c, p):
    calls = my_calls(c, p)
    for x in calls:
        x["readBy"].add(c.uid)
    return dd_page([call_view(x) for x in calls], p)


def h_not_read_calls(c, p):
    unread = [x for x in my_calls(c, p) if c.uid not in x["readBy"]]
    return {"total": str(len(unread)), "unReadInfo": call_view(unread[0])["content"] if unread else "",
            "unReadLastTime": stamp(unread[0]["time"]) if unread else "", "recoeds": [x["transactionId"] for x in unread]}


def h_set_answer(c, p):
    call = next((x for x in S.calls if x["transactionId"] == p.get("transactionId")), None)
    if not call:
        raise Err(20006, "unknown call")
    call["answerType"] = str(p.get("answerType", "1"))
    call["callResult"] = "1"
    call["answers"].append({"userId": c.uid, "answerType": call["answerType"], "time": now_ms()})
    return None


def h_answer_records(c, p):
    rid = p.get("roomNumberId")
    out = [dict(call_view(x), answerTime=stamp(a["time"]), answerType=a["answerType"])
           for x in S.calls if (not rid or x["roomId"] == rid) for a in x["answers"] if a["userId"] == c.uid]
    return dd_page(out, p)


def notice_view(n):
    dep = S.deps.get(n["depId"], {})
    return {k: n.get(k, "") for k in ("noticeId", "title", "content", "publisher", "isUrgent", "isTop", "addTime",
                                       "isSystem", "contentRemark")} | {"depName": dep.get("depName", ""),
                                                                        "location": dep.get("cityName", "")}


def deps_of_user(uid):
    return {S.room_view(r)["depId"] for r in S.user_rooms(uid)}


def h_notice_list(c, p):
    deps = {S.room_view(my_room(c, p["roomid"]))["depId"]} if p.get("roomid") else deps_of_user(c.uid)
    items = sorted((n for n in S.notices if n["depId"] in deps), key=lambda n: (n.get("isTop") != "1", -int(n["noticeId"])))
    return dd_page([notice_view(n) for n in items], p)


def h_notice_detail(c, p):
    n = next((x for x in S.notices if x["noticeId"] == p.get("noticeId")), None)
    if not n or n["depId"] not in deps_of_user(c.uid):
        raise Err(20007, "unknown notice")
    return notice_view(n)


# the open types the stand-in records (dictionary "appsdk_open_type"); type "0" asks for all. The app's opens:
# 2 by app (the SDK's default), 3 during a door's ring, 5 during the user's video call to a door; 4 the key's PIN
OPEN_TYPES = {"1": "Card", "2": "App", "3": "Door ring", "4": "PIN", "5": "Video call"}


def h_visitors(c, p):
    rooms = [r for r in str(p.get("roomIds") or p.get("roomId") or "").split(",") if r] or S.user_rooms(c.uid)
    types = [t for t in str(p.get("openTypes") or p.get("openType") or "").split(",") if t and t != "0"]
    recs = [x for x in S.open_records if x["roomId"] in rooms and (not types or x["openType"] in types)]
    return dd_page([{"doorName": x["doorName"], "openTypeInfo": OPEN_TYPES.get(x["openType"], x["openType"]),
                     "time": stamp(x["time"])[11:],
                     "imgFullurl": x["photo"], "date": stamp(x["time"])[:10]} for x in recs], p)


MESSAGE_TYPES = {"0": "Other", "1": "Suggestion", "2": "Repair", "3": "Lost item"}   # as the message form names them


def h_publish_message(c, p):
    room_id = my_room(c, need(p, "roomId")[0])
    m = {"depId": S.room_view(room_id)["depId"], "userId": c.uid, "tagType": p.get("tagType", ""),
         "tagTypeInfo": MESSAGE_TYPES.get(str(p.get("tagType", "")), ""), "status": "0", "content": need(p, "content")[0],
         "photosName": [x for x in str(p.get("imagesName") or "").split(",") if x], "createTime": stamp()}
    S.messages.insert(0, m)
    return None


def h_message_list(c, p):
    return dd_page([{k: v for k, v in m.items() if k not in ("depId", "userId")} for m in S.messages
                    if m["userId"] == c.uid and (not p.get("depId") or m["depId"] == p["depId"])], p)


def h_disturb_list(c, p):
    a = S.all_disturb.get(c.uid, {"appStatus": "0", "callStatus": "0"})
    return {"appStatus": a["appStatus"], "callStatus": a["callStatus"], "records": [
        dict({"roomId": r}, **S.disturb.get((c.uid, r), {"appStatus": "0", "callStatus": "0"}))
        for r in S.user_rooms(c.uid)]}


def h_set_room_disturb(c, p):
    room_id = my_room(c, need(p, "roomId")[0])
    v = {"appStatus": str(p.get("disturbStatus", "0")), "callStatus": str(p.get("callStatus", "0"))}
    S.disturb[(c.uid, room_id)] = v
    return {"disturbStatus": v["appStatus"], "callStatus": v["callStatus"]}


def h_set_all_disturb(c, p):
    v = {"appStatus": str(p.get("disturb_status", "0")), "callStatus": str(p.get("call_status", "0"))}
    S.all_disturb[c.uid] = v
    return {"disturbStatus": v["appStatus"], "callStatus": v["callStatus"]}


def h_get_transfer(c, p):
    room_id = my_room(c, need(p, "roomId")[0])
    t = S.transfer.get(room_id)
    return {"transferMobile": t["number"] if t else "", "nationCode": t["nationCode"] if t else "",
            "isMobileNo": t["numberType"] if t else "", "setPermission": "1"}


def h_send_transfer_code(c, p):
    room_id = my_room(c, need(p, "room_id")[0])
    t = {"transId": "transfer-" + room_id, "account": need(p, "mobile_no")[0], "kind": "phone", "use": "transfer",
         "nationCode": p.get("nation_code", "86"), "verified": False}
    S.trans[t["transId"]] = t
    send_code(t)
    return {"errorMessage": "", "captcha": ""}


def h_set_transfer(c, p):
    room_id, number = my_room(c, need(p, "room_id")[0]), need(p, "mobile_no")[0]
    if str(p.get("is_mobile_no", "1")) == "1" and str(p.get("nation_code", "86")) == "86":   # only +86 numbers get a code
        t = S.trans.get("transfer-" + room_id)
        if not t or t["account"] != number or t.get("code") != p.get("sms_vcode"):
            raise Err(11001, "verification code is wrong")
    S.transfer[room_id] = {"number": number, "nationCode": p.get("nation_code", "86"),
                           "numberType": str(p.get("is_mobile_no", "1"))}
    # the user's rooms whose calls now go to this number, named as the call settings' room list names them
    views = [S.room_view(r, c.uid) for r in S.user_rooms(c.uid) if S.transfer.get(r, {}).get("number") == number]
    return {"callerList": [v["depName"] + " " + v["roomFullName"] for v in views]}


def h_delete_transfer(c, p):
    S.transfer.pop(my_room(c, need(p, "room_id")[0]), None)
    return None


def h_transfer_numbers(c, p):
    return {"records": [S.transfer[r]["number"] for r in S.user_rooms(c.uid) if r in S.transfer]}


def h_search_dep(c, p):
    kw = (p.get("keyword") or p.get("keyWord") or "").lower()
    excl = str(p.get("excludedDepIds") or "").split(",")
    out = [dict({k: d.get(k, "") for k in ("depId", "depName", "provinceName", "cityName", "districtName", "depType")},
                selfAuth={"isSupport": True, "applicationsCount": "0"}) for d in S.deps.values() if kw in d["depName"].lower() and d["depId"] not in excl]
    return dd_page(out, p)


def h_city_list(c, p):
    cities = {d["cityId"]: {"cityId": d["cityId"], "cityName": d["cityName"]} for d in S.deps.values()}
    return dd_page(list(cities.values()), p)


def h_deps_by_city(c, p):
    return dd_page([{"depId": d["depId"], "depName": d["depName"]} for d in S.deps.values()
                    if d["cityId"] == p.get("cityId")], p)


def h_buildings(c, p):
    return dd_page([{"buildingId": b["buildingId"], "buildingName": b["buildingName"]} for b in S.buildings.values()
                    if b["depId"] == p.get("depId")], p)


def h_units(c, p):
    return dd_page([{"unitId": u["unitId"], "unitName": u["unitName"]} for u in S.units.values()
                    if u["buildingId"] == (p.get("buildId") or p.get("buildingId"))], p)


def h_rooms_by_unit(c, p):
    return dd_page([{"roomNumberId": r["roomId"], "roomNumber": r["roomNumber"], "isOpenCard": "0", "roomId": r["roomId"]}
                    for r in S.rooms.values() if r["unitId"] == p.get("unitId")], p)


def h_search_user_rooms(c, p):
    kw = (p.get("keyword") or "").lower()
    views = [S.room_view(r, c.uid) for r in S.user_rooms(c.uid)]
    return dd_page([v for v in views if kw in (v["depName"] + v["roomFullName"]).lower()], p)


def h_auth_apply(c, p):
    room_id = need(p, "roomId")[0] if p.get("roomId") else need(p, "roomNumberId")[0]
    if room_id not in S.rooms:
        raise Err(20001, "unknown room")
    app = {"recordId": S.next_id(), "userId": c.uid, "roomId": room_id, "status": "0", "createdAt": now_ms(),
           "authType": str(p.get("authType") or p.get("identity") or "3"),
           "userName": p.get("userName") or p.get("name") or p.get("idCardName") or c.user["nickName"], "reason": "",
           "idCard": {"cardNo": p.get("idCardNo", ""), "nation": p.get("idcardNation") or p.get("nation", ""),
                      "gender": p.get("gender", ""), "birthday": p.get("birthday", ""), "validity": p.get("validity", ""),
                      "front": p.get("idCardFront", ""), "back": p.get("idCardBack", ""),
                      "hand": p.get("idCardPhotoHand", "")},
           "address": p.get("idcardAddress") or p.get("address", "")}
    S.applications.insert(0, app)
    if p.get("idCardFront") or p.get("idCardBack") or p.get("idCardPhotoHand"):
        # a safe community's application carries the applicant's ID card: its two sides and the applicant holding it
        log("SELFAPPLY-IDCARD %s %s %s %s %s %s" % (room_id, app["userName"], p.get("idCardNo", ""),
                                                     p.get("idCardFront", ""), p.get("idCardBack", ""),
                                                     p.get("idCardPhotoHand", "")))
    owners = [u for (u, r), a in S.auths.items() if r == room_id and a["authType"] == "0"]
    if not owners:   # a room with no owner: the property office approves at once
        app["status"] = "1"
        S.grant(c.uid, room_id, app["authType"], app["userName"])
    for o in owners:
        mqtt(user_topic(o), {"cmd": "authApply", "recordId": app["recordId"], "roomId": room_id, "userId": c.uid})
    return None


def house_info(room_id):
    v = S.room_view(room_id)
    d = S.deps[v["depId"]]
    return {"depName": v["depName"], "depType": v["depType"], "cityName": d.get("cityName", ""),
            "managerTel": d.get("managementPhone", ""), "buildingName": v["buildingName"], "unitName": v["unitName"],
            "roomNumber": v["roomNumber"]}


def app_view(a):
    u = S.users[a["userId"]]
    return {"recordId": a["recordId"], "recordType": "usa", "authType": a["authType"], "userName": a["userName"],
            "mobileNo": u["mobileNo"], "houseInfo": house_info(a["roomId"]), "createdAt": stamp(a["createdAt"]),
            "appAuthValidity": validity(a.get("begin"), a.get("end")), "status": a["status"]}


def validity(begin, end):
    # the period an authorization holds, as the app shows it after "Valid: ": 2025.01.31-2025.07.31, or Permanent
    return "%s-%s" % (begin.replace("-", "."), end.replace("-", ".")) if begin and end else "Permanent"


def self_auth_view(a):
    return {"createdAt": stamp(a["createdAt"]), "houseInfo": house_info(a["roomId"]), "idCardInfo": a.get("idCard", {}),
            "authType": a["authType"], "status": a["status"], "userName": a["userName"], "review": a["reason"]}


def held(au):
    # a granted authorization: "-2" once its period's end day has passed, else "1"
    return "-2" if au.get("end") and au["end"] < time.strftime("%Y-%m-%d") else "1"


def auth_detail(u, room_id, a):
    # OtherAuthDetail: one application (a) or one granted authorization (a = None), flat.
    user, h, au = S.users[u], house_info(room_id), S.auths.get((u, room_id), {})
    card = (a or {}).get("idCard", {})
    return dict(h, authType=(a or au).get("authType", ""), userName=(a or au).get("userName") or user["nickName"],
                mobileNo=user["mobileNo"], createTime=stamp(a["createdAt"]) if a else au.get("authTime", ""),
                status=a["status"] if a else held(au), appAuthTimeValid="1" if au.get("end") else "0",
                appAuthTimeFrom=au.get("begin") or "", appAuthTimeTo=au.get("end") or "", cardNo=card.get("cardNo", ""),
                birthday=card.get("birthday", ""), nation=card.get("nation", ""), gender=card.get("gender", ""),
                validity=card.get("validity", ""))


def owned_rooms(uid):
    return [r for r in S.user_rooms(uid) if S.auths[(uid, r)]["authType"] == "0"]


def h_idcard_ocr(c, p):
    # Stand-in for the outside ID-card OCR engine (it can't be had): answers in the engine's own format, with no
    # envelope, the fields the app reads from the next card side the user held up to the camera (stub/ocr/card);
    # with none held, no card is read.
    held = S.held_cards.get(c.uid) or []
    return {"cards": [held.pop(0)] if held else []}


def h_other_auth_list(c, p):
    rooms = [p["roomId"]] if p.get("roomId") else owned_rooms(c.uid)
    out = [app_view(a) for a in S.applications if a["roomId"] in rooms and a["userId"] != c.uid and a["status"] == "0"]
    out += [dict(app_view({"recordId": a["bindingId"], "userId": u, "roomId": r, "status": held(a), "createdAt": now_ms(),
                           "authType": a["authType"], "userName": a.get("userName") or S.users[u]["nickName"],
                           "begin": a.get("begin"), "end": a.get("end")}),
                 recordType="binding")
            for (u, r), a in S.auths.items() if r in rooms and u != c.uid]
    return dd_page(out, p)


def find_app(c, rid):
    a = next((x for x in S.applications if x["recordId"] == rid), None)
    if not a or a["roomId"] not in owned_rooms(c.uid):
        raise Err(20008, "unknown application")
    return a


def plus_months(day, months):
    # the same day of the month that many months on, or that month's last day (as Java's LocalDate.plusMonths)
    y, m = divmod(day.tm_year * 12 + day.tm_mon - 1 + months, 12)
    last = [31, 29 if y % 4 == 0 and (y % 100 != 0 or y % 400 == 0) else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31][m]
    return "%04d-%02d-%02d" % (y, m + 1, min(day.tm_mday, last))


def period(p, months):
    # a period of that many months from today (3, 6 or 12), or the custom dates the owner picked (months 0)
    months = int(months or 0)
    if months > 0:
        today = time.localtime()
        return time.strftime("%Y-%m-%d", today), plus_months(today, months)
    return p.get("appBeginTime") or None, p.get("appEndTime") or None


def h_other_approve(c, p):
    a = find_app(c, need(p, "usaId")[0])
    a["status"] = "1"
    begin, end = period(p, p.get("dateLimit"))
    S.grant(a["userId"], a["roomId"], a["authType"], a["userName"], begin, end)
    log("APPROVE %s %s %s %s" % (S.users[a["userId"]]["mobileNo"], a["userName"], begin, end))
    mqtt(user_topic(a["userId"]), {"cmd": "authResult", "recordId": a["recordId"], "status": "1"})
    return None


def h_other_reject(c, p):
    a = find_app(c, need(p, "usaId")[0])
    a.update(status="2", reason=p.get("reason", ""))
    log("REJECT %s %s" % (S.users[a["userId"]]["mobileNo"], a["reason"]))
    mqtt(user_topic(a["userId"]), {"cmd": "authResult", "recordId": a["recordId"], "status": "2"})
    return None


def binding(c, bid):
    for (u, r), a in S.auths.items():
        if a["bindingId"] == bid and r in owned_rooms(c.uid):
            return u, r
    raise Err(20008, "unknown authorization")


def h_other_remove(c, p):
    del S.auths[binding(c, need(p, "roomBindingId")[0])]
    return None


def h_other_update(c, p):
    begin, end = period(p, p.get("months"))
    S.auths[binding(c, need(p, "roomBindingId")[0])].update(begin=begin, end=end)
    return None


def h_commit_other_auth(c, p):
    room_id = my_room(c, p.get("roomId") or need(p, "roomNumberId")[0])   # the SDK sends roomNumberId
    mobile = need(p, "mobileNo")[0]
    u = S.find_user(mobile=mobile) or S.new_user(p.get("nationCode", "86"), mobile, None)
    S.grant(u["userId"], room_id, str(p.get("authType", "3")))
    S.auths[(u["userId"], room_id)].update(begin=p.get("appBeginTime"), end=p.get("appEndTime"),
                                           userName=p.get("userName"))
    log("AUTHOTHER %s %s %s %s" % (mobile, p.get("userName"), p.get("appBeginTime"), p.get("appEndTime")))
    if p.get("idCardNo"):   # the safe-community form sends the person's ID card
        log("AUTHOTHER-IDCARD %s %s" % (mobile, "|".join(p.get(k, "") for k in (
            "idCardNo", "gender", "birthday", "nation", "address", "validity", "issuedBy"))))
    return {"recordId": S.auths[(u["userId"], room_id)]["bindingId"]}


def h_other_total(c, p):
    st = str(p.get("status", "0"))
    return {"count": str(sum(1 for a in S.applications if a["roomId"] in owned_rooms(c.uid) and a["status"] == st))}


def h_apply_records(c, p):
    mine = [a for a in S.applications if a["userId"] == c.uid and (not p.get("status") or a["status"] == str(p["status"]))]
    return dd_page([{"apply_time": stamp(a["createdAt"]), "status_code": a["status"], "status_info": a["status"],
                     "apply_person": a["userName"], "mobile_no": c.user["mobileNo"], "apply_identity": a["authType"],
                     "room_full_name": S.room_view(a["roomId"])["roomFullName"], "review_reason": a["reason"],
                     "dep_name": S.room_view(a["roomId"])["depName"]} for a in mine], p)


def h_owner_phone(c, p):
    room_id = need(p, "roomId")[0]
    return dd_page([{"mobileNo": S.users[u]["mobileNo"], "nationCode": S.users[u]["nationCode"]}
                    for (u, r), a in S.auths.items() if r == room_id and a["authType"] == "0"], p)


def h_face_info(c, p):
    # without a room: the user's face in any of the rooms
    rooms = [my_room(c, p["roomId"])] if p.get("roomId") else S.user_rooms(c.uid)
    return {"nationCode": c.user["nationCode"], "mobileNo": c.user["mobileNo"], "userName": c.user["nickName"],
            "faceimgUrl": next((S.faces[(c.uid, r)] for r in rooms if (c.uid, r) in S.faces), ""), "helpUrl": "", "userPaidStatus": "1",
            "faceppSettings": {"facequalityThreshold": "70", "blurThreshold": "0.5", "allowCamera": "1",
                               "faceRectangleScale": "1.0", "headposeThreshold": "30"}}


def h_face_upload(c, p):
    room_id = my_room(c, need(p, "roomId")[0])
    S.faces[(c.uid, room_id)] = need(p, "faceimgaUrl")[0]
    trial = (c.uid, room_id) not in S.free_pay
    return {"isFacePay": "1" if S.charge_rules else "0", "freeDays": FACE_FREE_DAYS if trial else "0",
            "pricePerMonth": S.charge_rules[0]["showPrice"] if S.charge_rules else "0", "hasTrial": "1" if trial else "0",
            "presentDays": "0"}


def h_face_detect(c, p):
    # face++ through the door cloud: the stand-in finds one frontal face of good quality in any picture,
    # a 100-pixel square near its top left corner
    return {"face_num": 1, "faces": [{"face_rectangle": {"top": 10, "left": 10, "width": 100, "height": 100},
                                      "attributes": {"facequality": {"value": 90, "threshold": 70},
                                                     "blur": {k: {"value": 1} for k in ("blurness", "motionblur", "gaussianblur")},
                                                     "headpose": {"pitch_angle": 0, "roll_angle": 0, "yaw_angle": 0}}}]}


def h_face_rooms(c, p):
    out = []
    for r in S.user_rooms(c.uid):
        v = S.room_view(r, c.uid)
        # a charging community: face first (-1), then the free trial (1), then renewal (3) of the last period
        paid = [o for o in S.face_orders if o["userId"] == c.uid and o["roomId"] == r and o["status"] == "2"]
        action = "-1" if (c.uid, r) not in S.faces else "3" if paid else "1"
        valid = paid[0]["beginTime"] + "-" + paid[0]["endTime"] if paid else ""
        out.append({"depName": v["depName"], "depId": v["depId"], "unitId": v["unitId"], "buildingId": v["buildingId"],
                    "authType": int(v["authType"] or 0), "location": v["roomFullName"],
                    "faceAuth": 1 if (c.uid, r) in S.faces else 0, "isFacePay": 1 if S.charge_rules else 0,
                    "freeDays": 0 if (c.uid, r) in S.free_pay else int(FACE_FREE_DAYS),
                    "pricePerMonth": S.charge_rules[0]["showPrice"] if S.charge_rules else "0", "buttonAction": action,
                    "appAuthFromTo": "", "facePaidFromTo": valid,
                    "roomNumberId": r, "status": 1, "appAuthValidity": "", "faceAuthValidity": valid})
    return dd_page(out, p)


ID_WEIGHTS = (7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)


def h_verify_id_card(c, p):
    # Resident ID number: 6-digit area, birth date, sequence (odd = male), check character.
    no = need(p, "card_no")[0].upper()
    ok = len(no) == 18 and no[:17].isdigit() and "10X98765432"[sum(int(d) * w for d, w in zip(no, ID_WEIGHTS)) % 11] == no[17]
    if not ok:
        raise Err(20011, "ID card number is invalid")
    return {"gender": "male" if int(no[16]) % 2 else "female", "area": no[:6],
            "birthday": "%s-%s-%s" % (no[6:10], no[10:12], no[12:14])}


def h_identify_by_phone(c, p):
    # The identity of the latest application of that number (the caller's own with no number).
    u = S.find_user(mobile=p["mobile_no"]) if p.get("mobile_no") else c.user
    a = next((x for x in S.applications if u and x["userId"] == u["userId"] and x["idCard"]["cardNo"]), None)
    if not a:
        return {}
    card = a["idCard"]
    return {"name": a["userName"], "idCardNo": card["cardNo"], "gender": card["gender"], "birthday": card["birthday"],
            "nation": card["nation"], "validity": card["validity"], "address": a.get("address", "")}


def h_elevators(c, p):
    room_id = my_room(c, need(p, "roomId")[0])
    v = S.room_view(room_id)
    return dd_page([{"floor": v["roomNumber"][:-2] or "1", "roomNumberId": room_id, "roomNumber": v["roomNumber"]}], p)


def h_call_elevator(c, p):
    my_room(c, str(need(p, "roomNumberId")[0]))
    log("ELEVATOR %s %s" % (c.uid, p.get("roomNumber")))
    return None


def h_permission(c, p):
    my_room(c, need(p, "roomId")[0])
    return {"videoOpenDoor": "1", "totpOpenDoor": "1", "appOpenDoor": "1", "passwordOpenDoor": "1",
            "bluetoothOpenDoor": "1"}


def h_bind_push(c, p):
    c.user["pushToken"] = (p.get("systemType"), p.get("deviceToken"))
    return None


def h_quit(c, p):
    S.tokens.pop(c.token, None)
    return None


def h_sms_code(c, p):
    old = S.trans.get("sms-" + need(p, "mobile_no")[0]) or {}
    t = {"transId": "sms-" + need(p, "mobile_no")[0], "account": p["mobile_no"], "kind": "phone", "use": "sdk",
         "nationCode": p.get("nation_code", "86"), "verified": False}
    S.trans[t["transId"]] = t
    if not p.get("captcha_vcode") or p["captcha_vcode"] != old.get("picCode"):
        # the platform asks for a picture code first (40100) and again after a wrong one (40101)
        t["picCode"] = "%04d" % random.randint(0, 9999)
        log("PICCODE %s %s" % (t["transId"], t["picCode"]))
        raise Err(40101 if p.get("captcha_vcode") else 40100,
                  "The picture code is wrong" if p.get("captcha_vcode") else "enter the picture code",
                  data={"errorMessage": "", "captcha": picture(t["picCode"])})
    send_code(t)
    return {"errorMessage": "", "captcha": ""}


def h_verify_sms(c, p):
    t = S.trans.get("sms-" + str(p.get("mobile")))
    if not t or t.get("code") != p.get("code"):
        raise Err(11001, "verification code is wrong")
    t["verified"] = True
    return None


def h_self_check_room(c, p):
    # departmentType is the type of the room's own community: 1 intelligent, 2 safe (the app takes any other
    # value than 1 as safe and asks for the applicant's ID card).
    room_id = need(p, "roomId")[0]
    if room_id not in S.rooms:
        raise Err(20001, "unknown room")
    v = S.room_view(room_id)
    return {"depId": v["depId"], "faceimgUrl": "", "allowOwnerAuth": 1, "allowFamilyAuthOnly": 0,
            "allowOtherAuth": 1, "allowFaceAuth": 1, "departmentType": int(v["depType"] or 1)}


def h_nearest(c, p):
    rooms = S.user_rooms(c.uid)
    return {"latelyRoomNumberId": int(rooms[0]) if rooms else 0, "records": [S.room_view(r, c.uid) for r in rooms],
            "topic": [room_topic(r) for r in rooms]}


# ---------------------------------------------------------------- smart gateway locks and remotes (PingDuanAPI)
def lock_of(c, p, key="deviceId"):
    v = str(p.get(key) or p.get("deviceCode") or "")
    lk = S.locks.get(v) or next((x for x in S.locks.values() if x["deviceCode"] == v), None)
    if not lk or c.uid not in lk["members"]:
        raise Err(30001, "unknown device")
    return lk


def lock_sdk_view(c, lk):
    return {"createTime": stamp(lk["createdAt"]), "deviceId": int(lk["deviceId"]), "deviceCode": lk["deviceCode"],
            "deviceSecret": lk["secret"], "deviceStatus": str(lk["status"]), "deviceName": lk["deviceName"],
            "deviceImgUrl": "", "deviceSipNo": lk["sipNo"], "userCode": lk["members"][c.uid]["userCode"],
            "manageable": lk["owner"] == c.uid, "isOnline": lk["status"] == 3}


def new_lock(c, code, name, home_id=None, kind="lock", secret=""):
    if any(x["deviceCode"] == code for x in S.locks.values()):
        raise Err(30002, "device already bound")
    lid = S.next_id()
    # status: 3 online, 1 not activated, 2 disabled, 4 offline (as the lock card and lock home read it)
    lk = {"deviceId": lid, "deviceCode": code, "deviceName": name or code, "homeId": home_id, "owner": c.uid,
          "members": {c.uid: {"userCode": "1", "role": "admin", "joinedAt": now_ms()}}, "kind": kind,
          "secret": secret or uuid.uuid4().hex[:16], "sipNo": "6" + lid.zfill(7), "status": 3, "battery": 100,
          "createdAt": now_ms(), "config": {}, "settings": {}, "events": [], "localUsers": {}, "tempPw": [],
          "fingers": [], "nfcs": [], "faces": [], "redDevices": [], "productId": "pdlock",
          "wifi": "home-wifi", "version": "1.0.0",
          "modules": {"esp": "1.0.0", "ssd": "1.0.0", "ble": "1.0.0"}, "targets": {}}
    S.locks[lid] = lk
    return lk


def lock_topics(c):
    return ["/device/%s/%s/status/post" % (x["productId"], x["deviceCode"]) for x in S.locks.values()
            if c.uid in x["members"]] + ["/dlock/%s/ix-cmd/reply" % x["deviceCode"] for x in S.locks.values()
                                         if c.uid in x["members"] and x["kind"] == "lock"]


def lock_replies():
    # As the platform records what a lock reports: a fingerprint or card is recorded for the user named in the
    # app's addFigner / addNfc command when the lock answers it with code 0; a fingerprint keeps the command's
    # fingerType (1 a duress fingerprint, 0 a normal one).
    while True:
        try:
            sub = subprocess.Popen(["mosquitto_sub", "-h", MQTT_HOST, "-p", str(MQTT_PORT), "-v", "-t", "/dlock/+/ix-cmd",
                                    "-t", "/dlock/+/ix-cmd/reply"], stdout=subprocess.PIPE, stderr=subprocess.DEVNULL)
            lock_replies.sub = sub   # main's SIGTERM handler ends it with the server
            for line in sub.stdout:
                topic, _, text = line.decode("utf-8", "replace").rstrip("\n").partition(" ")
                try:
                    msg = json.loads(text)
                except ValueError:
                    continue
                if not isinstance(msg, dict):
                    continue
                with LOCK:
                    lk = next((x for x in S.locks.values() if x["deviceCode"] == topic.split("/")[2]), None)
                    field = {"addFigner": ("fingers", "fingerCode"), "addNfc": ("nfcs", "nfcCode")}.get(msg.get("cmd"))
                    if not lk or not field:
                        continue
                    asked = lk.setdefault("enrolling", {})
                    if not topic.endswith("/reply"):
                        asked[msg["cmd"]] = (msg.get("input") or {}).get("user") or {}
                    elif str(msg.get("code")) == "0" and msg["cmd"] in asked:
                        user = asked.pop(msg["cmd"])
                        rec = {field[1]: str(S.next_id()), "userCode": str(user.get("uuid", ""))}
                        if field[0] == "fingers":
                            rec["fingerType"] = str(user.get("fingerType", 0))
                        lk[field[0]].append(rec)
            sub.wait()
        except OSError as e:
            log("MQTT-FAILED subscribe %s" % e)
        time.sleep(1)


def add_event(lk, event_type, uid=None, open_type=1, desc=""):
    ev = {"eventId": S.next_id(), "eventType": str(event_type), "eventTime": now_ms(), "userCode":
          lk["members"].get(uid, {}).get("userCode", "") if uid else "", "openType": open_type, "desc": desc}
    lk["events"].insert(0, ev)
    if event_type == "unlock":
        for m in lk["members"]:
            lock_message("openDoor", m, lk, content=desc)
    return ev


def h_lock_bind(c, p):
    lk = new_lock(c, need(p, "deviceCode")[0], p.get("deviceName"), secret=p.get("password", ""))
    return lk["deviceId"]


def h_lock_list(c, p, kind="lock"):
    # The SDK lists the locks bound through it (no home); a home's locks come with the home's device list.
    return {"records": [lock_sdk_view(c, x) for x in S.locks.values() if c.uid in x["members"] and x["kind"] == kind
                        and (kind != "lock" or x["homeId"] is None)],
            "topic": lock_topics(c)}


def h_lock_reset(c, p):
    lk = lock_of(c, p)
    if lk["owner"] != c.uid:
        raise Err(30003, "only the administrator can reset")
    del S.locks[lk["deviceId"]]
    return "success"


def local_user_view(lk, code):
    u = lk["localUsers"][code]
    return dict(u, userCode=code, authCount={"faceCount": sum(1 for f in lk["faces"] if f["userCode"] == code),
                                             "nfcCount": sum(1 for f in lk["nfcs"] if f["userCode"] == code),
                                             "zjmCount": 0, "xpzwCount": finger_count(lk, code, "1"),
                                             "zwCount": finger_count(lk, code, "0")})


def finger_count(lk, code, tag):
    # a user's fingerprints of one kind (zwTag / fingerType: 0 normal, 1 duress)
    return sum(1 for f in lk["fingers"] if f["userCode"] == code and f["fingerType"] == tag)


def h_local_user_save(c, p):
    lk = lock_of(c, p)
    code = str(p.get("userCode") or (len(lk["localUsers"]) + 2))
    u = lk["localUsers"].setdefault(code, {})
    for k in ("role", "mobileNo", "nationCode", "userName", "password", "cardNo", "accessTimeRange", "emergencyContact"):
        if k in p:
            # the valid times and the emergency contact come as JSON text and are kept (and read) as objects
            u[k] = json.loads(p[k]) if k in ("accessTimeRange", "emergencyContact") and isinstance(p[k], str) else p[k]
    return code


def h_temp_pw_add(c, p):
    lk = lock_of(c, p)
    pw = {"channelType": str(p.get("channelType", "1")), "password": "%06d" % random.randint(0, 999999),
          "tmpPwdCode": p.get("tmpPwdCode", ""),
          "remaining": int(p.get("remaining") or 1), "startFrom": stamp(), "endTo": stamp(now_ms() + 86400000)}
    lk["tempPw"].insert(0, pw)
    return pw


def h_lock_records(c, p):
    lk = lock_of(c, p)
    evs = [e for e in lk["events"] if not p.get("eventType") or e["eventType"] == str(p["eventType"])]
    groups = {}
    for e in evs:
        groups.setdefault(stamp(e["eventTime"])[:10], []).append(
            {"eventJson": {"picUrl": "", "openCode": "", "openStatus": 1, "openTime": stamp(e["eventTime"]),
                           "userCode": e["userCode"], "openType": e["openType"]}, "eventLevel": "1",
             "eventTime": stamp(e["eventTime"]), "eventType": e["eventType"]})
    gl = [{"groupDate": k, "records": v} for k, v in groups.items()]
    return {"groups": page(gl, p), "groupTotal": len(gl), "recordTotal": len(evs)}


def h_ykq_bind(c, p):
    lk = new_lock(c, need(p, "deviceCode")[0], p.get("deviceName"), kind="remote", secret=p.get("deviceSecret", ""))
    return lk["deviceId"]


def h_red_list(c, p):
    lk = lock_of(c, p)
    return {"page": 1, "limit": len(lk["redDevices"]), "total": len(lk["redDevices"]), "records": lk["redDevices"]}


def h_red_remove(c, p):
    for lk in S.locks.values():
        if c.uid in lk["members"]:
            lk["redDevices"] = [r for r in lk["redDevices"] if str(r["redDeviceId"]) != str(p.get("redDeviceId"))]
    return "success"


def h_red_edit(c, p):
    for lk in S.locks.values():
        for r in lk["redDevices"]:
            if str(r["redDeviceId"]) == str(p.get("redDeviceId")) and c.uid in lk["members"]:
                r["deviceName"] = p.get("deviceName", r["deviceName"])
                return "success"
    raise Err(30001, "unknown device")


def attr_setter(field, *keys):
    def h(c, p):
        lk = lock_of(c, p)
        for k in keys:
            if k in p:
                lk[field if len(keys) == 1 else k] = p[k]
        return "success"
    return h


def list_remover(field, key):
    def h(c, p):
        lk = lock_of(c, p)
        lk[field] = [x for x in lk[field] if str(x[key]) != str(p.get(key))]
        return "success"
    return h


# ---------------------------------------------------------------- home API (app-api/v1)
def home_view(c, h):
    return {"homeId": h["homeId"], "homeName": h["homeName"], "name": h["homeName"], "createdByMe": h["owner"] == c.uid}


def my_home(c, p):
    h = S.homes.get(str(p.get("homeId") or ""))
    if not h or c.uid not in h["members"]:
        raise Err(30004, "unknown home")
    return h


def h_home_list(c, p):
    return {"records": [home_view(c, h) for h in S.homes.values() if c.uid in h["members"]]}


def h_home_create(c, p):
    hid = S.next_id()
    S.homes[hid] = {"homeId": hid, "homeName": p.get("name") or p.get("homeName") or "Home", "owner": c.uid,
                    "members": [c.uid]}
    return home_view(c, S.homes[hid])


def h_home_update(c, p):
    h = my_home(c, p)
    h["homeName"] = p.get("homeName") or p.get("name") or h["homeName"]
    return home_view(c, h)


def h_home_delete(c, p):
    h = my_home(c, p)
    if h["owner"] != c.uid:
        raise Err(30005, "only the creator can delete a home")
    del S.homes[h["homeId"]]
    return home_view(c, h)


def member_view(uid, owner):
    u = S.users[uid]
    return {"userId": uid, "phoneNumber": u["mobileNo"] or None, "email": u["email"], "userName": u["nickName"],
            "avatarUrl": u["avatarUrl"], "isOwner": uid == owner, "role": "admin" if uid == owner else "member"}


def h_home_members(c, p):
    h = my_home(c, p)
    return {"records": [member_view(u, h["owner"]) for u in h["members"]]}


def h_home_member_remove(c, p):
    h = my_home(c, p)
    uid = str(need(p, "userId")[0])
    if h["owner"] != c.uid and uid != c.uid:
        raise Err(30005, "only the creator can remove members")
    h["members"] = [m for m in h["members"] if m != uid]
    for lk in S.locks.values():
        if lk["homeId"] == h["homeId"]:
            lk["members"].pop(uid, None)
    return None


def lock_did(lk):
    # The lock's P2P device id, in the library's PREFIX-NUMBER-CHECK form (the check letters come from its code).
    check = "".join(chr(65 + b % 26) for b in hashlib.sha1(lk["deviceCode"].encode()).digest()[:5])
    return "LOCK-%s-%s" % (lk["deviceId"], check)


def device_item(c, lk):
    # battery: the level 0-4 the lock home shows (percent // 20, at most 4)
    return {"deviceId": int(lk["deviceId"]), "deviceCode": lk["deviceCode"], "deviceName": lk["deviceName"],
            "deviceStatus": lk["status"], "createTime": stamp(lk["createdAt"]), "homeId": lk["homeId"],
            "productId": lk["productId"], "battery": min(4, lk["battery"] // 20), "isCreatedByMe": lk["owner"] == c.uid,
            "createdByMe": lk["owner"] == c.uid, "manageable": lk["owner"] == c.uid, "isOnline": lk["status"] == 3,
            "type": "lock", "p2pLicenseRes": {"apLicense": "AP" + lk["deviceId"], "initialString": "INIT",
                                              "did": lock_did(lk), "csKey": lk["secret"],
                                              "p2pKey": lk["secret"], "crcKey": ""}}


def h_device_list(c, p):
    h = my_home(c, p)
    locks = [x for x in S.locks.values() if x["homeId"] == h["homeId"] and c.uid in x["members"]]
    return {"records": [device_item(c, x) for x in locks], "mqttTopics": lock_topics(c)}


def h_pre_bind(c, p):
    code = need(p, "deviceCode")[0]
    lk = next((x for x in S.locks.values() if x["deviceCode"] == code), None)
    # a bound lock names its owner, name and home (the app then asks whether to bind it again); a free one nothing
    if not lk:
        return {}
    h = S.homes.get(str(lk["homeId"]))
    return {"userId": lk["owner"], "deviceName": lk["deviceName"], "homeName": h["homeName"] if h else ""}


def h_device_bind(c, p):
    h = my_home(c, p)
    code = need(p, "deviceCode")[0]
    # bound again after the pre-bind's prompt: the lock leaves its earlier home and users
    for lid in [k for k, x in S.locks.items() if x["deviceCode"] == code]:
        del S.locks[lid]
    lk = new_lock(c, code, p.get("deviceName"), h["homeId"])
    return device_item(c, lk)


def h_device_unbind(c, p):
    lk = lock_of(c, p, "deviceCode")
    if lk["owner"] == c.uid:
        del S.locks[lk["deviceId"]]
    else:
        lk["members"].pop(c.uid, None)
    return None


def h_device_update(c, p):
    lock_of(c, p, "deviceCode")["deviceName"] = need(p, "deviceName")[0]
    return None


def h_config_get(c, p):
    lk = lock_of(c, p)
    return {"config": lk["config"]}


def h_config_save(c, p):
    lk = lock_of(c, p)
    cfg = p.get("config") if isinstance(p.get("config"), dict) else {k: v for k, v in p.items() if k != "deviceId"}
    lk["config"].update(cfg)
    return None


def h_upgrade_get(c, p):
    lk = lock_of(c, p, "deviceCode")
    return [{"deviceCode": lk["deviceCode"], "currentVersion": lk["version"], "targetVersion": lk.get("target", lk["version"])}]


def h_upgrade_push(c, p):
    lk = lock_of(c, p, "deviceCode")
    mqtt("/device/%s/%s/function/post" % (lk["productId"], lk["deviceCode"]), {"cmd": "upgrade", "sn": uuid.uuid4().hex})
    return None


def h_share_create(c, p):
    h = my_home(c, p)
    ids = p.get("deviceId") if isinstance(p.get("deviceId"), list) else [p.get("deviceId")]
    for i in ids:
        lock_of(c, {"deviceId": i})
    code = "%08d" % random.randint(0, 99999999)
    S.shares[code] = {"homeId": h["homeId"], "deviceIds": [str(i) for i in ids], "owner": c.uid,
                      "exp": time.time() + 600}
    return {"shareCode": code, "expiredAt": now_ms() + 600000}


def share_of(p):
    sh = S.shares.get(str(p.get("shareCode") or "").replace("pdzn_lock", ""))
    if not sh or sh["exp"] < time.time():
        raise Err(30006, "share code is invalid or expired")
    return sh


def h_share_get(c, p):
    sh = share_of(p)
    h = S.homes[sh["homeId"]]
    return {"homeId": h["homeId"], "homeName": h["homeName"], "ownerName": S.users[sh["owner"]]["nickName"],
            "devices": [device_item(c, S.locks[i]) for i in sh["deviceIds"] if i in S.locks]}


def h_apply_create(c, p):
    sh = share_of(p)
    a = {"applicationId": S.next_id(), "userId": c.uid, "share": sh, "status": 0}
    S.lock_apps.append(a)
    lock_message("Apply", sh["owner"], None, applicationId=int(a["applicationId"]), title="Share application",
                 content="%s asks to join %s" % (c.user["nickName"], S.homes[sh["homeId"]]["homeName"]))
    return None


def h_apply_check(c, p):
    a = next((x for x in S.lock_apps if x["applicationId"] == str(p.get("applicationId"))), None)
    if not a or a["share"]["owner"] != c.uid:
        raise Err(30007, "unknown application")
    a["status"] = 1 if str(p.get("operateType")) == "1" else 2
    h = S.homes[a["share"]["homeId"]]
    if a["status"] == 1:
        if a["userId"] not in h["members"]:
            h["members"].append(a["userId"])
        for i in a["share"]["deviceIds"]:
            if i in S.locks:
                S.locks[i]["members"][a["userId"]] = {"userCode": str(len(S.locks[i]["members"]) + 1), "role": "member",
                                                       "joinedAt": now_ms()}
    lock_message("ApplyResult", a["userId"], None, homeId=h["homeId"], homeName=h["homeName"], status=a["status"])
    return None


def h_lock_members(c, p):
    lk = lock_of(c, p)
    return {"records": [member_view(u, lk["owner"]) for u in lk["members"]]}


def h_lock_member_remove(c, p):
    lk = lock_of(c, p)
    if lk["owner"] != c.uid:
        raise Err(30003, "only the administrator can remove members")
    lk["members"].pop(str(need(p, "userId")[0]), None)
    return None


def h_event_list(c, p):
    lk = lock_of(c, p)
    day = p.get("simpleDate")
    groups = {}
    for e in lk["events"]:
        groups.setdefault(stamp(e["eventTime"])[:10], []).append(
            {"eventId": e["eventId"], "eventType": e["eventType"], "eventDesc": e["desc"] or e["eventType"],
             "eventData": {"userCode": e["userCode"], "openType": e["openType"]}, "simpleTime": stamp(e["eventTime"])[11:],
             "record": ""})
    recs = [{"simpleDate": k, "events": v} for k, v in groups.items() if not day or k == day]
    return {"records": page(recs, p, 15)}


def h_event_add(c, p):
    lk = lock_of(c, p, "deviceCode") if p.get("deviceCode") and not p.get("deviceId") else lock_of(c, p)
    return add_event(lk, p.get("eventType", "custom"), c.uid, desc=p.get("eventDesc", ""))["eventId"]


def h_unlock(c, p):
    lk = lock_of(c, p, "deviceCode")
    add_event(lk, "unlock", c.uid, 2, "unlocked from the app")   # which reports the open to the lock's members
    return None


def h_call_answer(c, p):
    lk = lock_of(c, p, "deviceCode")
    add_event(lk, "answer", c.uid, 0, "call answered")
    return None


def h_hangup(c, p):
    lk = lock_of(c, p)
    for m in lk["members"]:
        lock_message("HangUp", m, lk)
    return None


def h_wakeup(c, p):
    lk = lock_of(c, p, "deviceCode")
    lock_message("lockWakeup", c.uid, lk)
    return None


# ---------------------------------------------------------------- app API: circle, house, mine
def circle_no(dep_id):
    return "C" + dep_id


def user_circles(uid):
    return {circle_no(d) for d in deps_of_user(uid)}


def reply_view(r):
    u = S.users[r["userId"]]
    return {"content": r["content"], "createTime": stamp(r["time"]), "createUsernick": u["nickName"],
            "createUserno": u["userId"], "portraitUrl": u["avatarUrl"], "replyId": int(r["replyId"]),
            "replyType": r["replyType"], "replyUsernick": r.get("replyUsernick", ""),
            "replyUserno": r.get("replyUserno", ""), "topicSn": r["topicSn"], "nickName": u["nickName"]}


def post_view(t):
    # nothing reviews posts here: each is answered as passed, audit state "0" (what the app shows to others);
    # a resident's post has no official type (topicType "1") nor pubType, the property's posts name the property
    u = S.users.get(t["userId"]) or {"userId": "", "nickName": t["nickName"], "avatarUrl": ""}
    reps = [r for r in S.replies if r["topicSn"] == t["topicSn"]]
    return {"topic": {"activityId": "", "activityTitle": "", "addTime": stamp(t["time"]), "auditState": "0",
                      "authorNo": u["userId"], "circleNo": t["circleNo"], "content": t["content"],
                      "extension": t["pictures"], "nickName": u["nickName"], "orderField": str(t["time"]),
                      "portraitUrl": u["avatarUrl"], "pubContentTitle": "", "pubContentUrl": "", "pubId": "",
                      "pubType": t.get("pubType", ""), "topicId": t["topicSn"], "topicSn": t["topicSn"],
                      "topicType": t.get("topicType", "0")},
            "reply": [reply_view(r) for r in reps if r["replyType"] == 2],
            "praise": [reply_view(r) for r in reps if r["replyType"] == 1]}


def h_circle_index(c, p):
    dep = p.get("jalneLixDepId") or next(iter(deps_of_user(c.uid)), None)
    if not dep or dep not in S.deps:
        raise Err(40001, "not in a community")
    cn = circle_no(dep)
    members = {u for (u, r) in S.auths if S.room_view(r)["depId"] == dep}
    new = [r for r in notices_of(c.uid) if not r.get("read")]
    return {"statusCode": "1", "type": "1", "memberCount": len(members), "circleNo": cn,
            "userPortraitUrl": [S.users[u]["avatarUrl"] for u in members], "circleReplyCount": len(new),
            "replyPortraitUrl": S.users[new[-1]["userId"]]["avatarUrl"] if new else "", "circleMsg": "",
            "userPermission": "1" if cn in user_circles(c.uid) else "0"}


def h_circle_feed(c, p):
    cn = need(p, "circleNo")[0]
    items = [post_view(t) for t in S.posts if t["circleNo"] == cn]
    return page(items, p), len(items)


def h_circle_publish(c, p):
    cn = need(p, "circleNo")[0]
    if cn not in user_circles(c.uid):
        raise Err(40002, "not a member of this circle")
    # the app sends JSON arrays of the uploaded objects' names and their sizes; pictures are answered as addresses
    listed = lambda v: json.loads(v) if str(v or "").startswith("[") else [x for x in str(v or "").split(",") if x]
    pics = [x if x.startswith("http") else "http://%s/%s/%s" % (c.host, p.get("bucketName") or "app-bucket", x)
            for x in listed(p.get("picture"))]
    sizes = listed(p.get("size"))
    t = {"topicSn": S.next_id(), "circleNo": cn, "userId": c.uid, "content": p.get("content", ""), "time": now_ms(),
         "pictures": [{"picture": x, "thumb": x, "size": sizes[i] if i < len(sizes) else ""} for i, x in enumerate(pics)]}
    if not t["content"] and not pics:
        raise Err(10001, "empty post")
    if S.refused_posts.get(c.uid):
        S.refused_posts[c.uid] -= 1
        raise Err(40007, "publishing refused, try again later")
    S.posts.insert(0, t)
    return post_view(t)


def _post(sn):
    t = next((x for x in S.posts if x["topicSn"] == str(sn)), None)
    if not t:
        raise Err(40003, "post not found")
    return t


State.post = staticmethod(_post)


def h_circle_detail(c, p):
    return post_view(_post(need(p, "topicSn")[0]))


def h_circle_reply(c, p):
    t = _post(need(p, "topicSn")[0])
    rt = int(p.get("replyType") or 2)
    if rt == 1 and any(r for r in S.replies if r["topicSn"] == t["topicSn"] and r["userId"] == c.uid and r["replyType"] == 1):
        raise Err(40004, "already praised")
    r = {"replyId": S.next_id(), "topicSn": t["topicSn"], "userId": c.uid, "replyType": rt, "time": now_ms(),
         "content": p.get("content", ""), "replyUserno": p.get("replyUserno", ""), "replyUsernick": p.get("replyUsernick", "")}
    if rt == 2 and not r["content"]:
        raise Err(10001, "empty comment")
    S.replies.append(r)
    return reply_view(r)


def h_circle_unreply(c, p):
    rid, rt, sn = str(p.get("replyId")), int(p.get("replyType") or 2), str(p.get("topicSn"))
    before = len(S.replies)
    S.replies[:] = [r for r in S.replies if not (r["topicSn"] == sn and r["replyType"] == rt and r["userId"] == c.uid
                                                  and (rt == 1 or r["replyId"] == rid))]
    if len(S.replies) == before:
        raise Err(40005, "nothing to remove")
    return None


def h_circle_delete(c, p):
    t = _post(need(p, "topicSn")[0])
    if t["userId"] != c.uid:
        raise Err(40006, "only the author can delete")
    S.posts.remove(t)
    S.replies[:] = [r for r in S.replies if r["topicSn"] != t["topicSn"]]
    return None


def notices_of(uid):
    """The replies of others on the user's posts, oldest first: the circle's messages to the user."""
    return [r for r in S.replies if S.post(r["topicSn"])["userId"] == uid and r["userId"] != uid]


def h_circle_notices(c, p):
    # showAll "0": the new (unread) messages, all of them, newest first, which are then read; "1": every message,
    # newest first, a page of limit older than the msgId cursor (the last row the app shows; ids grow with time).
    mine = list(reversed(notices_of(c.uid)))
    if p.get("showAll", "0") == "0":
        mine = [r for r in mine if not r.get("read")]
        for r in mine:
            r["read"] = True
    else:
        if p.get("msgId"):
            mine = [r for r in mine if int(r["replyId"]) < int(p["msgId"])]
        mine = mine[: int(p.get("limit") or 20)]
    out = []
    for r in mine:
        t, u = S.post(r["topicSn"]), S.users[r["userId"]]
        out.append({"msgTopicSn": t["topicSn"], "msgId": r["replyId"], "replyType": str(r["replyType"]),
                    "replyContent": r["content"], "msgContent": t["content"],
                    "msgThumb": t["pictures"][0]["thumb"] if t["pictures"] else "", "replyNickName": u["nickName"],
                    "replyUserNo": u["userId"], "replyPortraitUrl": u["avatarUrl"], "replyTime": stamp(r["time"])})
    return out, len(out)


def h_friend_info(c, p):
    u = S.users.get(str(p.get("friendUserNo")))
    if not u:
        raise Err(40007, "unknown user")
    return {"portraitUrl": u["avatarUrl"], "constellation": u["constellation"], "gender": u["gender"],
            "remarkName": "", "nickName": u["nickName"], "birthday": u["birthday"]}


def collection(name, key="id"):
    """Generic per-user list for the app's secondary records (houses, feedback, reports, ...)."""
    def add(c, p):
        item = dict(p, **{key: S.next_id(), "createTime": stamp(), "_uid": c.uid if c.user else ""})
        for k in ("token", "sign", "device_guid", "device_type"):
            item.pop(k, None)
        S.__dict__.setdefault("coll_" + name, []).insert(0, item)
        return {"msg": "ok", "resultCode": "0", key: item[key]}

    def lst(c, p):
        items = [{k: v for k, v in x.items() if k != "_uid"} for x in S.__dict__.get("coll_" + name, [])
                 if not c.user or x["_uid"] == c.uid]
        return page(items, p)

    def get(c, p):
        x = next((x for x in S.__dict__.get("coll_" + name, []) if x[key] == str(p.get(key))), None)
        if not x:
            raise Err(40404, "not found")
        return {k: v for k, v in x.items() if k != "_uid"}

    def remove(c, p):
        ids = set(str(p.get(key) or p.get(key + "s") or "").split(","))
        S.__dict__["coll_" + name] = [x for x in S.__dict__.get("coll_" + name, []) if x[key] not in ids]
        return None
    return add, lst, get, remove


HOUSE_ADD, HOUSE_LIST, HOUSE_GET, HOUSE_DEL = collection("house", "houseId")
RENT_ADD, RENT_LIST, RENT_GET, RENT_DEL = collection("rent", "houseId")
COLLECT_ADD, COLLECT_LIST, _, COLLECT_DEL = collection("collect", "collectId")
FEEDBACK_ADD, _, _, _ = collection("feedback")


def house_place(x):
    # A house carries the city and district of its community (the cards show them as its location).
    d = S.deps.get(str(x.get("depId")), {})
    return dict(x, cityName=x.get("cityName") or d.get("cityName", ""), regionName=x.get("regionName") or d.get("districtName", ""))


def published_houses(kind, keep):
    # Houses the platform lists (stub/catalogue kind=myHouse, entire or share), latest published first.
    return [house_place(dict(x, houseId=x["id"])) for x in reversed(S.catalogue) if x["kind"] == kind and keep(x)]


def h_my_houses(c, p):
    # The user's houses: those of the user's rooms the platform lists, then those added in the app.
    rooms = S.user_rooms(c.uid)
    return page(published_houses("myHouse", lambda x: x.get("roomId") in rooms) + HOUSE_LIST(c, {"limit": len(S.__dict__.get("coll_house", [])) or 1}), p)


def h_rent_houses(c, p):
    # The feed's whole-rent and shared-rent houses of the user's communities, `limit` of each.
    deps = {str(S.room_view(r)["depId"]) for r in S.user_rooms(c.uid)}
    return {k + "HouseList": page(published_houses(k, lambda x: str(x["depId"]) in deps), p) for k in ("entire", "share")}


def h_feedback(c, p):
    log("FEEDBACK %s %s" % (c.uid, p.get("msg", "")))
    return FEEDBACK_ADD(c, p)
REPORT_ADD, _, _, _ = collection("report")


def h_count_report(c, p):
    """Statistics upload: countData is records "type:time-depId-..." joined by commas; each is logged."""
    for rec in filter(None, p.get("countData", "").split(",")):
        log("COUNT %s %s" % (c.uid, rec))
    return REPORT_ADD(c, p)


def h_check_version(c, p):
    """The seed's release when it is newer than the app's version (last field of its System-Info header)."""
    rel = S.release
    have = c.system_info.split(";")[-1]
    number = lambda v: [int(x) if x.isdigit() else 0 for x in v.split(".")]
    if not rel or number(have) >= number(rel["version"]):
        return {"status": 0, "version": have, "url": "", "md5": "", "description": ""}
    return dict(rel, url="http://%s/%s" % (c.host, rel["url"]))


def h_house_update(c, p):
    x = HOUSE_GET(c, p)
    for item in S.__dict__.get("coll_house", []):
        if item["houseId"] == x["houseId"]:
            item.update({k: v for k, v in p.items() if k not in ("token", "sign")})
    return {"msg": "ok", "resultCode": "0", "houseId": x["houseId"]}


def h_house_check_room(c, p):
    return "1" if any(x.get("roomId") == p.get("roomId") for x in S.__dict__.get("coll_house", [])) else "0"


def h_user_config(c, p):
    return {"circleReplyPushStatus": S.user_config.get(c.uid, "1")}


def h_set_reply_push(c, p):
    S.user_config[c.uid] = str(need(p, "pushStatus")[0])
    return {"resultStatus": S.user_config[c.uid]}


def h_push_msgs(c, p):
    mine = [m for m in S.push_msgs if m["userId"] == c.uid]
    if not mine:
        return []
    # the platform's message times are epoch seconds (MineBshManagerAdapter multiplies them by 1000)
    return [{"status": "1", "lastPushMsg": mine[0]["pushMsg"], "lastCreateTime": str(mine[0]["time"] // 1000),
             "imPushUserName": "platform", "imPortraitUrl": "", "unReadCount": str(len(mine)),
             "imPushUserNick": "Platform", "list": [dict({k: m[k] for k in ("pushMsg", "pushType", "pushTitle")},
                                                         createTime=str(m["time"] // 1000)) for m in page(mine, p)]}]


def h_message_apps(c, p):
    # The message tab's channels: the platform's pushes to the user, the newest as the channel's text.
    # Then one channel per channel of the communities' published offers and activities, its newest as the text.
    mine = [m for m in S.push_msgs if c.uid and m["userId"] == c.uid]
    apps = [{"type": "3", "title": "Platform", "desc": mine[0]["pushMsg"], "pushUserName": "platform",
             "pushDate": stamp(mine[0]["time"]), "newMsgFlag": "true", "readTime": "", "status": 1,
             "unReadCount": len(mine)}] if mine else []
    for a in published_activities(p):
        if a["pushUserName"] not in [x["pushUserName"] for x in apps]:
            apps.append({"type": "1", "title": a["channelTitle"], "desc": a["title"], "pushUserName": a["pushUserName"],
                         "pushDate": a["pushDate"], "newMsgFlag": "true", "readTime": "", "status": 1, "unReadCount": 0})
    return apps


def published_activities(p, channel=None):
    deps = (p.get("depIds") or "").split(",")
    return [a for a in S.activities if a["depId"] in deps and channel in (None, a["pushUserName"])]


def h_activity_list(c, p):
    # A channel's offers and activities for the user's communities, a page at a time.
    return page(published_activities(p, need(p, "pushUserName")[0]), p)


def h_dep_info(c, p):
    d = S.deps.get(str(p.get("depId")))
    if not d:
        raise Err(40404, "unknown community")
    return {"city_id": d["cityId"], "latitude": d["latitude"], "longitude": d["longitude"], "district_id": "",
            "province_id": "", "areaInfo": {"city_name": d["cityName"], "district_name": d["districtName"],
                                             "province_name": d["provinceName"]}}


def h_all_city(c, p):
    return list({d["cityId"]: {"cityId": d["cityId"], "cityName": d["cityName"]} for d in S.deps.values()}.values())


def h_city_by_name(c, p):
    for d in S.deps.values():
        if d["cityName"] == p.get("cityName"):
            return {"cityId": d["cityId"], "cityName": d["cityName"]}
    raise Err(40404, "unknown city")


def h_dep_like(c, p):
    kw = (p.get("depName") or "").lower()
    return [{"depId": d["depId"], "depName": d["depName"], "cityName": d["cityName"], "provinceName": d["provinceName"],
             "districtName": d["districtName"], "longitude": d["longitude"], "latitude": d["latitude"],
             "houseCount": str(len(S.__dict__.get("coll_house", [])))}
            for d in S.deps.values() if kw in d["depName"].lower() and (not p.get("cityId") or d["cityId"] == p["cityId"])]


def h_bind_quick(c, p):
    c.user["binds"][need(p, "openType")[0]] = need(p, "openId")[0]
    return None


def h_unbind_quick(c, p):
    c.user["binds"].pop(need(p, "openType")[0], None)
    return None


def h_check_third(c, p):
    for u in S.users.values():
        if u["binds"].get(p.get("openType")) == p.get("openId"):
            return dict(login_data(u), token=issue_tokens(u["userId"], c.device)["accessToken"])
    raise Err(11027, "not bound, log in with a phone number first")


def coll(name):
    return S.__dict__.get("coll_" + name, [])


def h_house_index(c, p):
    # HouseIndexBean reads no field; the answer counts the community's listings.
    return {"houseCount": sum(1 for h in coll("house") + coll("rent") if h.get("depId") == p.get("depId"))}


def h_h5_jump(c, p):
    kind, oid = p.get("msgType", ""), p.get("id", "")
    n = next((x for x in S.notices if x["noticeId"] == oid), None)
    return {"h5url": "http://%s/h5/%s/%s" % (c.host, kind, oid), "appId": "", "msgType": kind,
            "title": n["title"] if n else "", "activityId": oid, "materialId": "", "imPushUserName": ""}


def h_export_mine(c, p):
    S.mails.append((need(p, "email")[0], c.uid))
    log("MAIL %s user-info %s" % (p["email"], c.uid))
    return {}


def h_mine_collect(c, p):
    uid, n = c.uid, str
    return {"nickName": {"userInfoModCount": "0"}, "avatar": {"userInfoModCount": "0"}, "gender": {"userInfoModCount": "0"},
            "birthday": {"userInfoModCount": "0"}, "constellation": {"userInfoModCount": "0"},
            "qq": {"userInfoModCount": n(int("qq" in c.user["binds"]))},
            "wechat": {"userInfoModCount": n(int("weixin" in c.user["binds"]))},
            "mobileNo": {"loginCount": n(sum(1 for t in S.tokens.values() if t["userId"] == uid))},
            "address": {"addressModCount": "0"},
            "device": {"loginCount": n(int(uid in S.last_device)), "feedbackCount": n(sum(
                1 for f in coll("feedback") if f["_uid"] == uid))},
            "location": {"selectDepCount": n(len(deps_of_user(uid))),
                         "rentHouseCount": n(sum(1 for h in coll("rent") if h["_uid"] == uid))},
            "photo": {"applyAuthCount": n(sum(1 for a in S.applications if a["userId"] == uid)),
                      "updateAvatarCount": n(int(bool(c.user["avatarUrl"]))),
                      "updateFacePhotoCount": n(sum(1 for (u, r) in S.faces if u == uid)),
                      "postCircleCount": n(sum(1 for t in S.posts if t.get("userId") == uid))}}


# face-open payment: orders priced from the seed's charge rules; an order is paid only when the
# payment platform says so, which nothing here does.
FACE_FREE_DAYS = "7"


def pay_room(c, p):
    rooms = S.user_rooms(c.uid)
    rid = next((str(p[k]) for k in ("roomNumberId", "orderId", "unitId", "depId") if str(p.get(k)) in rooms), None)
    if not rid and not rooms:
        raise Err(20001, "no authorization for this room")
    return rid or rooms[0]


def face_order(c, p):
    o = next((x for x in S.face_orders if x["orderId"] in [str(v) for v in p.values()] and x["userId"] == c.uid), None)
    if not o:
        raise Err(50001, "unknown order")
    return o


def rule_price(rule_id, count):
    r = next((x for x in S.charge_rules if x["recordId"] == str(rule_id)), S.charge_rules[0] if S.charge_rules else None)
    if not r:
        raise Err(50002, "no charge rule for this community")
    return r, "%.2f" % (float(r["showPrice"]) * max(int(count or 1), 1))


def h_face_order(c, p):
    room_id = pay_room(c, p)
    v = S.room_view(room_id)
    count = str(p.get("count") if str(p.get("count") or "").isdigit() else 1)
    r, total = rule_price(None, count)
    o = {"orderId": S.next_id(), "userId": c.uid, "roomId": room_id, "count": count, "ruleId": r["recordId"],
         "total": total, "status": "1", "channel": "", "createdAt": now_ms()}
    S.face_orders.insert(0, o)
    return {"orderId": o["orderId"], "depName": v["depName"], "buildingName": v["buildingName"], "unitName": v["unitName"],
            "roomNumber": v["roomNumber"], "count": count, "unitAmount": r["showPrice"], "totalAmount": total,
            "actualAmount": total, "discountInfo": "", "chargeRuleList": S.charge_rules}


def h_face_account(c, p):
    o = face_order(c, p)
    rule = next((str(p[k]) for k in ("chargeRuleId", "count", "orderId") if any(
        x["recordId"] == str(p.get(k)) for x in S.charge_rules)), o["ruleId"])
    count = str(p["count"]) if str(p.get("count") or "").isdigit() else o["count"]
    r, total = rule_price(rule, count)
    o.update(ruleId=r["recordId"], total=total, count=count)
    return {"orderId": o["orderId"], "totalAmount": total, "actualAmount": total, "chargeRule": [r]}


def h_face_pay(c, p):
    o = face_order(c, p)
    o["channel"] = str(p.get("channel") or "1")
    nonce = uuid.uuid4().hex
    return {"appId": p.get("appSdkId", ""), "partnerId": "", "prepayId": "prepay-" + o["orderId"], "packageValue": "",
            "nonceStr": nonce, "timeStamp": str(int(time.time())), "sign": "",
            "orderStr": "orderId=%s&amount=%s" % (o["orderId"], o["total"])}


def h_face_pay_status(c, p):
    o = face_order(c, p)
    return {"payStatus": "2" if o["status"] == "2" else "1", "beginTime": o.get("beginTime", ""), "endTime": o.get("endTime", "")}


def h_face_records(c, p):
    uid = c.uid
    paid = [o for o in S.face_orders if o["userId"] == uid and o["status"] == "2"]
    recs = []
    for o in paid:
        v = S.room_view(o["roomId"])
        recs.append({"orderId": o["orderId"], "userName": c.user["nickName"], "mobileNo": c.user["mobileNo"],
                     "depName": v["depName"], "buildingName": v["buildingName"], "unitName": v["unitName"],
                     "roomNumber": v["roomNumber"], "actualCount": o["count"], "totalAmount": o["total"],
                     "actualAmount": o["total"], "discountInfo": "", "channelName": o["channel"],
                     "payTime": time.strftime("%Y.%m.%d", time.localtime(o["paidAt"] / 1000)),
                     "beginTime": o.get("beginTime", ""), "endTime": o.get("endTime", ""), "imageObject": "",
                     "refundTel": S.deps[v["depId"]].get("managementPhone", "")})
    limit = int(p.get("limit") or 20) if str(p.get("limit") or "").isdigit() else 20
    return {"page": 1, "limit": limit, "total": len(recs), "records": page(recs, p)}


def h_face_free_pay(c, p):
    room_id = pay_room(c, p)
    if (c.uid, room_id) in S.free_pay:
        raise Err(50003, "the free trial is used")
    S.free_pay.add((c.uid, room_id))
    # the trial is an order of no charge, paid for its days
    S.face_orders.insert(0, {"orderId": S.next_id(), "userId": c.uid, "roomId": room_id, "count": "0", "ruleId": "",
                             "total": "0.00", "status": "2", "channel": "free trial", "createdAt": now_ms(), "paidAt": now_ms(),
                             "beginTime": time.strftime("%Y.%m.%d"),
                             "endTime": time.strftime("%Y.%m.%d", time.localtime(time.time() + int(FACE_FREE_DAYS) * 86400))})
    return None


def h_helps(c, p):
    # The help topics of the platform's back office; each opens its page under the project domain.
    return [{"useTitle": t, "content": "", "contentUrl": "/h5/help/" + k}
            for k, t in (("open-door", "How to open a door"), ("family", "How to add a family member"))]


def empty_list(c, p):
    # Catalogues the platform fills from its back office (ads, shop, activities): none are set up here.
    return []


def catalogue(kind, key=None):
    # The community's published items of one kind (stub/catalogue), a page at a time.
    def h(c, p):
        items = [x for x in S.catalogue if x["kind"] == kind and x["depId"] == p.get("depId")
                 and (key is None or x.get(key) == p.get(key))]
        return {"page": int(p.get("page") or 1), "limit": int(p.get("limit") or 20), "total": len(items),
                "records": page(items, p)}
    return h


# ---------------------------------------------------------------- stand-in control (what the platform or a device does)
def s_catalogue(c, p):
    # A community's item carries its depId; the app's feature introductions (kind=function) are the platform's.
    need(p, "kind", *(() if p.get("kind") == "function" else ("depId",)))
    S.catalogue.append(dict(p, id=p.get("id") or S.next_id()))
    return None


def s_outage(c, p):
    # The platform stops answering these paths (comma-separated) until the next call names others (none: all answer).
    S.outage = {x.strip("/") for x in p.get("paths", "").split(",") if x}
    return None


def s_activity(c, p):
    # The back office publishes an offer or activity to a community's channel.
    need(p, "depId", "pushUserName", "title")
    a = dict({"channelTitle": p["pushUserName"], "desc": "", "photoUrl": "", "activityUrl": "", "openMode": "0",
              "otherActivity": "", "materialId": "", "endDate": ""}, **p)
    a.update(activityId=p.get("activityId") or S.next_id(), pushDate=stamp(),
             welfareName=a["title"], activityName=a["title"])
    S.activities.insert(0, a)
    return a["activityId"]


def s_door_call(c, p):
    d = door_of(need(p, "doorId")[0] if p.get("doorId") else need(p, "doorGuid")[0])
    room_id = need(p, "roomId")[0]
    ring_s = int(p.get("ringSeconds") or 60)   # how long the door rings before the platform ends the ring
    call = {"transactionId": uuid.uuid4().hex, "roomId": room_id, "doorId": d["doorId"], "time": now_ms(),
            "callResult": "0", "answerType": "0", "openDoorstatus": "0", "photo": p.get("photo", ""), "readBy": set(),
            "answers": []}
    S.calls.insert(0, call)
    # the SDK's incoming-call push; users of the room in do-not-disturb are listed by SIP number and do not ring
    quiet = [u["sipNo"] for uid, u in S.users.items() if room_id in S.user_rooms(uid)
             and "1" in (S.all_disturb.get(uid, {}).get("appStatus"), S.disturb.get((uid, room_id), {}).get("appStatus"))]
    mqtt(room_topic(room_id), {"cmd": "makeCall", "transactionID": call["transactionId"],
                               "expiredAt": call["time"] + ring_s * 1000,
                               "title": d["doorName"], "content": "call from " + d["doorName"],
                               "data": {"incomingType": 1, "appRoomID": room_id, "doorGuid": d["doorGuid"], "doorID": d["doorId"],
                                        "doorName": d["doorName"], "doorSipNO": d["doorSipNo"], "callerImg": call["photo"],
                                        "disturbSip": quiet}})
    timer = threading.Timer(ring_s, ring_expired, (call,))
    timer.daemon = True
    timer.start()
    return {"transactionId": call["transactionId"]}


def ring_expired(call):
    # A ring nobody answered ends at its expiry: the platform's hangUpCall for the transaction, on which the SDK
    # drops the call it holds (until then it ignores any other ring).
    with LOCK:
        if call["callResult"] != "1":
            mqtt(room_topic(call["roomId"]), {"cmd": "hangUpCall", "transactionID": call["transactionId"],
                                              "data": {"toSipNO": ""}})


def s_door_totp(c, p):
    d = door_of(need(p, "doorGuid")[0])
    pin, t = need(p, "pin")[0], time.time()
    ok = any(totp(d["totpSecret"], 30, len(pin), t + k * 30) == pin for k in (-1, 0, 1))
    if not ok:
        raise Err(20009, "PIN is wrong")
    record_open("", p.get("roomId", ""), d, 4)
    return "success"


def s_door_online(c, p):
    # The door goes offline (online=0) or back online (stub/door/online); an offline door refuses app opens.
    door_of(need(p, "doorGuid")[0])["isOnline"] = int(p.get("online", 1))
    return None


def s_lock_call(c, p):
    lk = next((x for x in S.locks.values() if x["deviceCode"] == p.get("deviceCode")), None)
    if not lk:
        raise Err(30001, "unknown device")
    # eventTime (ms): the lock's clock when pressed, for a record of another day
    add_event(lk, "call", None, 0, "doorbell")["eventTime"] = int(p.get("eventTime") or now_ms())
    for m in lk["members"]:
        lock_message("makeCall", m, lk, waitTimeOut=30, p2plicense={
            "did": lock_did(lk), "csKey": lk["secret"], "initialString": "INIT",
            "apLicense": "AP" + lk["deviceId"], "p2pKey": lk["secret"], "crcKey": ""})
    return None


def s_circle_refuse(c, p):
    # The platform refuses the user's next `count` posts (stub/circle/refuse).
    S.refused_posts[need(p, "userId")[0]] = int(p.get("count") or 1)
    return None


def s_held_card(c, p):
    # The user holds one side of an ID card up to the camera (stub/ocr/card): side front (name, id_card_number,
    # gender, birthday, race, address) or back (issued_by, valid_date).
    S.held_cards.setdefault(need(p, "userId", "side")[0], []).append({k: v for k, v in p.items() if k != "userId"})
    return None


def s_safe_room(c, p):
    # A new room, owned by the user (by nobody without a userId), in the seed's safe community Willow Estate
    # (depType "2"; the app takes only "1" as intelligent), in its Unit 1 beside the seeded rooms.
    room_id = S.next_id()
    S.rooms[room_id] = {"roomId": room_id, "unitId": "3003", "roomNumber": room_id[-3:]}
    if p.get("userId"):
        S.grant(p["userId"], room_id, "0")
    return room_id


def s_notice(c, p):
    return S.add_notice({k: p.get(k, "") for k in ("depId", "title", "content", "publisher", "isUrgent", "isTop")})["noticeId"]


def s_push(c, p):
    uid = need(p, "userId")[0]
    m = {"userId": uid, "pushMsg": p.get("pushMsg", ""), "pushType": p.get("pushType", "1"), "time": now_ms(),
         "pushTitle": p.get("pushTitle", "")}
    S.push_msgs.insert(0, m)
    mqtt(user_topic(uid), {"cmd": "message", "title": m["pushTitle"], "content": m["pushMsg"]})
    return None


def s_firmware(c, p):
    # The platform publishes a new module firmware for a remote: its version answer offers the upgrade.
    lk = next((x for x in S.locks.values() if x["deviceCode"] == need(p, "deviceCode")[0]), None)
    if not lk:
        raise Err(30001, "unknown device")
    m, v = need(p, "moduleName", "targetVersion")
    lk["targets"][m] = v
    S.oss[("app-bucket", "firmware/%s-%s.bin" % (m, v))] = {"data": ("%s %s" % (m, v)).encode(), "etag": '"0"',
                                                            "type": "application/octet-stream",
                                                            "time": time.strftime("%a, %d %b %Y %H:%M:%S GMT", time.gmtime())}
    return None


def s_remote_learned(c, p):
    # A remote reports an infrared device it has learned (stub/remote/learned): its infrared list holds it.
    lk = next((x for x in S.locks.values() if x["deviceCode"] == need(p, "deviceCode")[0]), None)
    if not lk:
        raise Err(30001, "unknown device")
    name, kind = need(p, "deviceName", "deviceType")
    rid = S.next_id()
    lk["redDevices"].append({"redDeviceId": int(rid), "redDeviceCode": "IR" + rid, "deviceName": name,
                             "deviceType": int(kind), "deviceBrand": p.get("deviceBrand", "")})
    return None


def s_reset(c, p):
    reset()
    return None


# ---------------------------------------------------------------- routes
# Envelopes: "2" = {"code":"0","message","object"} (BshHttpResponse2 / DDHttpResponse)
#            "1" = {"code":0,"success","message","data","totalCount"} (BshHttpResponse)
#            "3" = {"code":0,"msg","message","data"} (BshHttpResponse3)
# auth: "u" a logged-in user, "-" none, "o" optional; SDK paths answer HTTP 426 when the token is bad.
R = {}


def route(env, auth, handler, *paths):
    for pth in paths:
        R[pth.strip("/")] = (env, auth, handler)


# login and profile
route("2", "-", h_vcode_send, "auth/accounts/vcode/send/v1")
route("2", "-", h_vcode_login, "auth/accounts/vcode/login-register/v1")
route("2", "-", h_password_login, "auth/accounts/password/login/v1")
route("2", "-", h_password_reset, "auth/accounts/password/reset/v1")
route("2", "-", h_captcha_get, "auth/accounts/captcha/get/v1")
route("2", "-", h_captcha_check, "auth/accounts/captcha/check/v1")
route("2", "-", h_refresh, "auth/accounts/access-token/refresh/v1")
route("2", "u", lambda c, p: uuid.uuid4().hex, "auth/accounts/qrcode/refresh-token/create/v1",
      "bsh/backend/login-register/qrcode-way/token/create/v1")
route("2", "u", lambda c, p: {"accessToken": issue_tokens(c.uid)["accessToken"], "accessExpireTime": ACCESS_TTL,
                              "openId": "open-" + c.uid, "refreshToken": uuid.uuid4().hex, "refreshExpireTime": str(REFRESH_TTL)},
      "bsh/backend/login-register/bluetooth-way/token/create/v1")
route("2", "u", lambda c, p: login_data(c.user), "bsh/backend/login-register/user-info/get/v1")
route("3", "u", lambda c, p: profile(c.user), "app-api/v1/init/user-profile/get")
route("3", "u", config_list, "app-api/v1/init/config/get")
route("2", "-", h_check_third, "bsh/backend/login-register/check-quick-login/v18")
route("1", "-", lambda c, p: (_ for _ in ()).throw(Err(11028, "one-tap login is not available")),
      "bsh/backend/flashCheck/flashMobileLogin/v18")
route("2", "u", h_update_user, "bsh/backend/user/update/v18")
route("2", "u", h_update_password, "bsh/backend/user/update-password/v18")
route("2", "u", h_bind_quick, "bsh/backend/login-register/bind-quick/v18")
route("2", "u", h_unbind_quick, "bsh/backend/login-register/unbind-quick/v18")
route("2", "o", h_check_version, "bsh/backend/user/checkVersion")
route("2", "u", lambda c, p: {"title": "Invite", "content": "Join me", "url": "http://" + c.host + "/share/" + c.uid},
      "bsh/backend/share-info/v18")
route("2", "u", lambda c, p: {"timestamp": now_ms() // 1000}, "bsh/backend/sys/currentTime/v18")
route("2", "u", h_count_report, "bsh/backend/new/report/index/v18")
route("2", "u", REPORT_ADD, "bsh/backend/report/event/v18")
route("1", "o", REPORT_ADD, "bsh/backend/report/index/v18")
route("1", "u", h_feedback, "bsh/backend/feedback/v18")
route("2", "o", h_helps, "bsh/backend/useassistant/list/v18")
route("2", "u", h_push_msgs, "bsh/backend/userPush/allmsg/v18")
route("1", "o", h_message_apps, "bsh/backend/index-activity/v20")
route("2", "u", h_friend_info, "bsh/backend/user/friendInfo/v18")
route("1", "u", h_user_config, "bsh/backend/userConfig/getUserConfig/v18")
route("1", "u", h_set_reply_push, "bsh/backend/userConfig/setReplyPushConfig/v18")
route("2", "o", h_dep_info, "bsh/backend/department/info/v18")
route("2", "o", h_all_city, "bsh/backend/department/allCity/v18")
route("2", "o", lambda c, p: {"page": 1, "limit": 0, "total": 0, "records": []}, "bsh/backend/department/districts/v18")
route("2", "o", h_city_by_name, "bsh/backend/department/getCityByName/v18")
route("1", "u", lambda c, p: "ok", "bsh/backend/notice/report/v18")
route("2", "u", h_export_mine, "bsh/backend/user/exportUserInfoToEmail/v18")
route("2", "u", lambda c, p: {"userAddressList": [{"name": h.get("contactName", c.user["nickName"]), "tel": c.user["mobileNo"],
                                                   "address": h.get("address", "")} for h in coll("house")
                                                  if h["_uid"] == c.uid]}, "bsh/backend/user/getUserAddressList/v18")
route("2", "u", lambda c, p: {"userDeviceList": [{"model": d} for d in [S.last_device.get(c.uid)] if d]},
      "bsh/backend/user/getUserDeviceList/v18")
route("2", "u", h_mine_collect, "bsh/backend/user/getUserInfoCollect/v18")
route("2", "o", lambda c, p: {"openAdInterval": 0, "playConfig": []}, "bsh/backend/sysConfig/getOpenAdConfig/v18")
route("2", "o", lambda c, p: {"theaterApp": []}, "bsh/backend/comm/dict/v18")
route("1", "o", h_h5_jump, "h5-jump/get/v18")
route("2", "u", h_house_index, "house/index/v18")
route("2", "u", h_face_order, "open_api/o_b/f_o/get_order/v2")
route("2", "u", h_face_account, "open_api/o_b/f_o/get_account/v2")
route("2", "u", h_face_pay, "open_api/o_b/f_p/pay/v2")
route("1", "u", h_face_pay_status, "open_api/o_b/f_p/get_pay_status/v1")
route("2", "u", h_face_records, "open_api/o_b/record/v2")
route("2", "u", h_face_free_pay, "open_api/o_b/f_o/free_pay/v2")
route("1", "o", h_activity_list, "bsh/backend/activity-list/v18")
# back-office catalogues: lists computed from an empty catalogue
route("1", "o", empty_list, "bsh/backend/banner_ad/list/v18", "bsh/backend/ad_config/v18",
      "bsh/backend/ad/list/v18")
route("2", "o", lambda c, p: [x for x in S.catalogue if x["kind"] == "function"], "bsh/backend/function/list/v18")
route("2", "o", empty_list, "bsh/backend/bannerAd/list/v18",
      "house/houseLabel/list/v18")
route("1", "o", catalogue("blockApp", "blockId"), "bsh/backend/service/application/list/v18")
route("1", "o", catalogue("app"), "bsh/backend/public/application/list/v18")
route("1", "o", catalogue("block"), "bsh/backend/service/application/top/v18")
route("1", "o", catalogue("recommend"), "bsh/backend/recommend/list/v18")
route("1", "o", catalogue("best"), "bsh/backend/mall/more/best/records/v18")
route("1", "o", catalogue("group"), "bsh/backend/mall/more/groups/records/v18")
# the feed's product and recommend modules: the community's latest published rent module
route("1", "o", lambda c, p: {"rent": next((x for x in reversed(S.catalogue) if x["kind"] == "rent"
                                            and x["depId"] == p.get("depId")), None)}, "bsh/backend/mall/index/records/v18")
# circle
route("1", "u", h_circle_index, "circle/index/v18")
route("1", "u", h_circle_feed, "circle/topic-list/v18")
route("1", "u", h_circle_notices, "circle/my-notice/v18")
route("1", "u", h_circle_detail, "circle/topic-info/v18")
route("1", "u", h_circle_reply, "circle/topic/reply/save/v18")
route("1", "u", h_circle_unreply, "circle/topic/reply/quit/v18")
route("1", "u", h_circle_publish, "circle/topic-publish/v18")
route("1", "u", h_circle_delete, "circle/topic/delete/v18")
# houses
route("2", "u", HOUSE_ADD, "house/house/add/v18", "house/houseRented/houseRentedAdd/v18")
route("2", "u", RENT_ADD, "house/houseRented/add/v18")
route("2", "u", h_house_check_room, "house/house/checkRoom/v18")
route("2", "u", COLLECT_DEL, "house/houseCollect/removeCollectBatch/v18")
route("2", "u", HOUSE_DEL, "house/house/delete/v18")
route("2", "u", RENT_DEL, "house/houseRented/rentedDown/v18")
route("2", "u", HOUSE_GET, "house/house/getHouseDetail/v18")
route("2", "u", RENT_GET, "house/house/getHouseRentedDetail/v18")
route("2", "u", h_my_houses, "house/house/my/list/v18")
route("2", "u", COLLECT_LIST, "house/houseCollect/myCollect/v18")
route("2", "o", lambda c, p: [house_place(x) for x in RENT_LIST(c, p)], "house/houseRented/list/v18")
route("2", "u", h_house_update, "house/house/update/v18", "house/houseRented/update/v18")
route("2", "o", h_dep_like, "house/dep/getDepLike/v18", "house/dep/getDepNearby/v18")
route("2", "u", h_rent_houses, "house/house/list/v18")
# OSS tokens
route("3", "u", h_sts, "app-api/v1/storage/aliyun/oss-sts/get")
# home API
route("3", "u", h_home_list, "app-api/v1/home/list")
route("3", "u", h_home_create, "app-api/v1/home/create")
route("3", "u", h_home_update, "app-api/v1/home/update")
route("3", "u", h_home_delete, "app-api/v1/home/delete")
route("3", "u", h_home_members, "app-api/v1/home/member/list")
route("3", "u", h_home_member_remove, "app-api/v1/home/member/remove")
route("3", "u", h_device_list, "app-api/v1/lock/device/list")
route("3", "u", h_pre_bind, "app-api/v1/lock/device/pre-bind")
route("3", "u", h_device_bind, "app-api/v1/lock/device/bind")
route("3", "u", h_device_unbind, "app-api/v1/lock/device/unbind")
route("3", "u", h_device_update, "app-api/v1/lock/device/update")
route("3", "u", h_config_get, "app-api/v1/lock/device/config/get")
route("3", "u", h_config_save, "app-api/v1/lock/device/config/save")
route("3", "u", h_upgrade_get, "app-api/v1/lock/device/upgrade/get")
route("3", "u", h_upgrade_push, "app-api/v1/lock/device/upgrade/push")
route("3", "u", h_share_create, "app-api/v1/lock/device/share/create")
route("3", "u", h_share_get, "app-api/v1/lock/device/share/get")
route("3", "u", h_apply_create, "app-api/v1/lock/device/apply/create")
route("3", "u", h_apply_check, "app-api/v1/lock/device/apply/check")
route("3", "u", h_lock_members, "app-api/v1/lock/device/member/list")
route("3", "u", h_lock_member_remove, "app-api/v1/lock/device/member/remove")
route("3", "u", h_event_list, "app-api/v1/lock/device/event/list")
route("3", "u", h_event_add, "app-api/v1/lock/device/event/add")
route("3", "u", h_unlock, "app-api/v1/lock/device/unlock")
route("3", "u", h_call_answer, "app-api/v1/lock/call/answer")
route("3", "u", h_hangup, "app-api/v1/lock/call/hang-up")
route("3", "u", h_wakeup, "app-api/v1/lock/device/wake-up")
# door platform (JalnelixAPI): path = method name
route("D", "-", h_user_login, "userLogin")
route("D", "-", h_get_access_token, "getAccessToken")
route("D", "-", lambda c, p: "valid" if p.get("token") in S.tokens and S.tokens[p["token"]]["exp"] > time.time()
      else (_ for _ in ()).throw(Err(40426, "token is invalid")), "checkToken")
route("D", "u", h_quit, "quit")
route("D", "u", h_get_transfer, "getCallTransfer")
route("D", "u", h_set_transfer, "setCallTransfer")
route("D", "u", h_delete_transfer, "deleteTransferNumber")
route("D", "u", h_send_transfer_code, "sendCodeWithTransfer")
route("D", "u", lambda c, p: None if any(a["authType"] and S.users[u]["mobileNo"] == p.get("mobile_no")
                                         for (u, r), a in S.auths.items() if r == p.get("room_id"))
      else (_ for _ in ()).throw(Err(20010, "this number has no authorization for the room")), "checkMobileNoHasRoomAuth")
route("D", "u", h_bind_push, "bindPush")
route("D", "u", h_room_list, "getRoomList")
route("D", "u", h_key_list, "getKeyList")
route("D", "u", h_app_open, "appOpen", "appOpenWithTransactionId")
route("D", "u", h_password_open, "passwordOpen")
route("D", "u", h_notice_list, "getNoticeList")
route("D", "u", h_call_records, "getCallRecordList")
route("D", "u", h_not_read_calls, "getNotReadCallRecordCount")
route("D", "u", h_nearest, "getNearestRoom")
route("D", "u", h_notice_detail, "getNoticeDetail")
route("D", "u", h_visitors, "getVisitorsInfoList", "getUserVisitorsInfoList")
route("D", "u", lambda c, p: dd_page([{"key": k, "value": v} for k, v in OPEN_TYPES.items()], p), "getOpenTypeDictList")
route("D", "u", h_sdk_oss, "getOssToken")
route("D", "u", h_key_sort, "keySort")
route("D", "u", h_doors_alias, "doorsAlias")
route("D", "u", h_publish_message, "publishMessage")
route("D", "u", h_message_list, "getMessageList")
route("D", "u", lambda c, p: dd_page([], p), "cardList")
route("D", "u", h_disturb_list, "getDisturbList")
route("D", "u", h_set_room_disturb, "setRoomDisturb")
route("D", "u", h_set_all_disturb, "setAllDisturb")
route("D", "u", h_pw_history, "getPasswordOpenHistory")
route("D", "u", h_pw_detail, "getPasswordOpenDetail")
route("D", "u", h_search_dep, "searchAllDepartment", "searchDepartmentByGPS", "searchDepartmentWithExcluded")
route("D", "u", h_search_user_rooms, "searchUserAuthorizationRoom")
route("D", "u", h_city_list, "getCityList")
route("D", "u", h_deps_by_city, "getDepartmentListByCityId")
route("D", "u", h_buildings, "getBuildingUnitList", "getBuildingList")
route("D", "u", h_units, "getUnitList")
route("D", "u", h_rooms_by_unit, "getRoomListByUnitId", "getSelfauthRoomList")
route("D", "u", h_transfer_numbers, "getCallTransferNumberList")
route("D", "u", h_auth_apply, "authApplyIcard", "authApplyPassport")
route("D", "u", h_owner_phone, "getOwnerPhone")
route("D", "u", h_apply_records, "getAuthApplyRecordList")
route("D", "u", lambda c, p: dd_page([self_auth_view(a) for a in S.applications if a["userId"] == c.uid], p),
      "getSelfauthListApplication")
route("D", "u", h_set_answer, "setAnswer")
route("D", "u", h_answer_records, "getAnswerRecordList")
route("D", "u", lambda c, p: {"userId": c.uid, "mqttHost": MQTT_HOST, "mqttPort": str(MQTT_PORT)}, "getConfigInfo")
route("D", "u", h_face_info, "getUserFaceInfo")
route("D", "u", h_face_upload, "postUserFaceImageUrl")
route("D", "u", h_face_rooms, "getUserFaceRoomList")
route("R", "-", h_face_detect, "appsdk/dd/comm-service/detect/face/plusplus")
route("D", "u", lambda c, p: dd_page([S.room_view(r, c.uid) for r in S.user_rooms(c.uid)], p),
      "getUserAuthRoomList", "getUserOwnerRoomList")
route("D", "u", h_sms_code, "sendSMSCode")
route("D", "u", h_verify_sms, "verifySMSCode")
route("D", "u", h_self_check_room, "selfAuthCheckRoom")
route("D", "u", h_other_auth_list, "getOtherAuthList")
route("D", "u", h_other_approve, "otherAuthApprove")
route("D", "u", h_other_update, "otherAuthUpdate")
route("D", "u", h_other_reject, "otherAuthReject")
route("D", "u", h_other_remove, "otherAuthRemove")
route("D", "u", h_commit_other_auth, "commitOtherAuth")
route("D", "u", lambda c, p: (lambda a: auth_detail(a["userId"], a["roomId"], a))(find_app(c, need(p, "recordId")[0])),
      "getOtherAuthDetailUsa")
route("D", "u", lambda c, p: auth_detail(*binding(c, need(p, "recordId")[0]), None), "getOtherAuthDetailBinding")
route("D", "u", h_other_total, "getOtherAuthTotal")
route("D", "u", h_elevators, "getElevatorList")
route("D", "u", h_verify_id_card, "verifyIDCardNo")
route("D", "u", h_identify_by_phone, "getIdentifyInfoByPhone")
route("R", "u", h_idcard_ocr, "appsdk/dd/comm-service/detect/ocr/idcard/plusplus")
route("D", "u", h_call_elevator, "callElevator")
route("D", "u", h_permission, "getPermissionSettings")
route("D", "u", lambda c, p: REPORT_ADD(c, p) and None, "reportPvData")
route("D", "u", lambda c, p: None, "getCallNotification")
# smart gateway (PingDuanAPI)
route("D", "u", h_lock_bind, "locks/app/device/bind/v1")
route("D", "u", h_lock_list, "locks/app/device/list/v1")
route("D", "u", lambda c, p: {"apName": next((x["wifi"] for x in S.locks.values() if c.uid in x["members"]), ""),
                              "lastUpdateTime": stamp()}, "locks/app/device/wifi/get/v1")
route("D", "u", lambda c, p: {"deviceId": int(lock_of(c, p)["deviceId"]), "batteryLevel": lock_of(c, p)["battery"],
                              "lastUpdateTime": stamp()}, "locks/app/device/battery/get/v1")
route("D", "u", attr_setter("lowBattery", "batteryLevel"), "locks/app/device/battery/low-energy-warning/set/v1")
route("D", "u", lambda c, p: lock_of(c, p)["settings"].__setitem__(need(p, "configName")[0], p.get("configValue")) or "success",
      "locks/app/device/settings/save/v1")
route("D", "u", lambda c, p: lock_of(c, p)["settings"], "locks/app/device/settings/get/v1")
route("D", "u", h_lock_reset, "locks/app/device/reset/v1")
route("D", "u", lambda c, p: local_user_view(lock_of(c, p), need(p, "userCode")[0]) if str(p["userCode"]) in lock_of(c, p)["localUsers"]
      else (_ for _ in ()).throw(Err(30008, "unknown lock user")), "locks/app/local-user/get/v1")
route("D", "u", lambda c, p: [local_user_view(lock_of(c, p), k) for k in lock_of(c, p)["localUsers"]], "locks/app/local-user/list/v1")
route("D", "u", h_local_user_save, "locks/app/local-user/create/v1", "locks/app/local-user/update/v1")
route("D", "u", lambda c, p: lock_of(c, p)["localUsers"].pop(str(p.get("userCode")), None) and "success" or "success",
      "locks/app/local-user/delete/v1")
route("D", "u", lambda c, p: {"deviceCount": len(lock_of(c, p)["localUsers"])}, "locks/app/local-user/metadata/get/v1")
route("D", "u", lambda c, p: json.dumps({"maxUsers": 100}), "locks/app/local-user/metadata/v1", "locks/app/user-face/metadata/v1")
route("D", "u", lambda c, p: {"curid": 0, "total": len(lock_of(c, p)["fingers"]), "records": [
    {"fingerCode": f["fingerCode"], "offsetId": i} for i, f in enumerate(lock_of(c, p)["fingers"])
    if f["userCode"] == str(p.get("userCode")) and f["fingerType"] == str(p.get("zwTag", "0"))]},
      "locks/app/user-finger/list/v1")
route("D", "u", list_remover("fingers", "fingerCode"), "locks/app/user-finger/remove/v1")
route("D", "u", lambda c, p: {"fingerCount": finger_count(lock_of(c, p), str(p.get("userCode")), str(p.get("zwTag", "0")))},
      "locks/app/user-finger/metadata/get/v1")
route("D", "u", lambda c, p: {"curid": 0, "total": len(lock_of(c, p)["nfcs"]), "records": [
    {"nfcCode": f["nfcCode"], "offsetId": i} for i, f in enumerate(lock_of(c, p)["nfcs"]) if f["userCode"] == str(p.get("userCode"))]},
      "locks/app/user-nfc/list/v1")
route("D", "u", list_remover("nfcs", "nfcCode"), "locks/app/user-nfc/remove/v1")
route("D", "u", lambda c, p: {"nfcCount": sum(1 for f in lock_of(c, p)["nfcs"] if f["userCode"] == str(p.get("userCode")))},
      "locks/app/user-nfc/metadata/get/v1")
route("D", "u", lambda c, p: {"total": len(lock_of(c, p)["tempPw"]), "records": page(lock_of(c, p)["tempPw"], p)},
      "locks/app/visitor/temp-password/list/v1")
route("D", "u", h_temp_pw_add, "locks/app/visitor/temp-password/add/v1")
route("D", "u", h_lock_records, "locks/app/event/list/v1")
route("D", "u", list_remover("faces", "faceCode"), "locks/app/user-face/remove/v1")
route("D", "u", lambda c, p: {"faceCount": sum(1 for f in lock_of(c, p)["faces"] if f["userCode"] == str(p.get("userCode")))},
      "locks/app/user-face/metadata/get/v1")
route("D", "u", lambda c, p: dd_page([{"faceCode": f["faceCode"], "faceData": f["faceData"]} for f in lock_of(c, p)["faces"]
                                      if f["userCode"] == str(p.get("userCode"))], p), "locks/app/user-face/list/v1")
route("D", "u", lambda c, p: lock_of(c, p)["faces"].append(
    {"faceCode": str(p.get("faceCode") or S.next_id()), "faceData": p.get("faceData", ""), "userCode": str(p.get("userCode"))})
      or {"faceCode": lock_of(c, p)["faces"][-1]["faceCode"], "faceData": lock_of(c, p)["faces"][-1]["faceData"]},
      "locks/app/user-face/add/v1")
route("D", "u", h_ykq_bind, "app-api/control-panel/device/bind/v1")
route("D", "u", lambda c, p: h_lock_list(c, p, "remote"), "app-api/control-panel/device/list/v1")
route("D", "u", attr_setter("deviceName", "deviceName"), "app-api/control-panel/device/edit/v1")
route("D", "u", lambda c, p: [{"moduleName": m, "currentVersion": v, "targetVersion": lock_of(c, p)["targets"].get(m, v),
                               "downloadUrl": "http://%s/app-bucket/firmware/%s-%s.bin" % (c.host, m, lock_of(c, p)["targets"].get(m, v))}
                              for m, v in sorted(lock_of(c, p)["modules"].items())], "app-api/control-panel/device/version/get/v1")
route("D", "u", h_lock_reset, "app-api/control-panel/device/unbind/v1")
route("D", "u", h_red_list, "app-api/control-panel/device/redDevice/list/v1")
route("D", "u", h_red_remove, "app-api/control-panel/device/redDevice/unbind/v1")
route("D", "u", h_red_edit, "app-api/control-panel/device/redDevice/edit/v1")
route("D", "u", lambda c, p: {"deviceCount": str(len(lock_of(c, p)["redDevices"])), "sceneCount": "0",
                              "redDeviceCount": str(len(lock_of(c, p)["redDevices"]))},
      "app-api/control-panel/device/statistical/total/v1")
route("D", "u", lambda c, p: {"accessToken": c.token, "expiresIn": ACCESS_TTL, "openId": "open-" + c.uid},
      "open-auth/token/get/v1", "open-auth/token/get/v2")
route("D", "u", lambda c, p: "valid", "open-auth/token/check/v1")
# stand-in control: actions of the platform, the doors and the locks, for tests
route("2", "-", s_door_call, "stub/door/call")
route("2", "-", s_door_totp, "stub/door/totp")
route("2", "-", s_door_online, "stub/door/online")
route("2", "-", s_lock_call, "stub/lock/call")
route("2", "-", s_notice, "stub/notice")
route("2", "-", s_circle_refuse, "stub/circle/refuse")
route("2", "-", s_held_card, "stub/ocr/card")
route("2", "-", s_safe_room, "stub/auth/safe-room")
route("2", "-", s_catalogue, "stub/catalogue")
route("2", "-", s_outage, "stub/outage")
route("2", "-", s_activity, "stub/activity")
route("2", "-", s_push, "stub/push")
route("2", "-", s_firmware, "stub/remote/firmware")
route("2", "-", s_remote_learned, "stub/remote/learned")
route("2", "-", s_reset, "stub/reset")


# ---------------------------------------------------------------- HTTP
class Ctx:
    def __init__(self, token, host, device):
        self.token, self.host, self.device = token, host, device
        rec = S.tokens.get(token) if token else None
        self.user = S.users.get(rec["userId"]) if rec and rec["exp"] > time.time() else None
        self.uid = self.user["userId"] if self.user else None
        self.expired = bool(rec) and not self.user
        if self.user and device and not rec.get("device"):
            # First request of a new login that names its device: the user's other device is told.
            rec["device"] = device
            old = S.last_device.get(self.uid)
            if old and old != device:
                lock_message("Logout", self.uid, None, sourceDeviceCode=device, content="account logged in on another device")
            S.last_device[self.uid] = device


def envelope(env, data, code=0, msg="ok"):
    total = None
    if env == "1" and isinstance(data, tuple):
        data, total = data
    if env == "R":
        return data
    if env in ("2", "D"):
        return {"code": str(code), "message": msg, "object": data}
    if env == "1":
        body = {"code": code, "success": code == 0, "message": msg, "data": data}
        body["totalCount"] = total if total is not None else (len(data) if isinstance(data, list) else 0)
        return body
    return {"code": code, "msg": msg, "message": msg, "data": data}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        log("HTTP " + (fmt % args))

    def reply(self, status, body=b"", ctype="application/json;charset=UTF-8", headers=None):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def params(self, raw, query):
        p = dict(parse_qsl(query, keep_blank_values=True))
        text = raw.decode("utf-8", "replace").strip()
        if text.startswith("{"):
            try:
                p.update(json.loads(text))
            except ValueError:
                pass
        elif text:
            p.update(dict(parse_qsl(text, keep_blank_values=True)))
        return {k: v for k, v in p.items()}

    def handle_any(self):
        parts = urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = unquote(parts.path).strip("/")
        host = self.headers.get("Host", "127.0.0.1")
        with LOCK:
            r = R.get(path)
            if not r and self.is_oss(path, host):
                return self.oss(path, host, raw)
            if not r:
                log("UNKNOWN %s /%s" % (self.command, path))
                return self.reply(404, {"code": "404", "message": "unknown path /" + path, "object": None,
                                        "msg": "unknown path", "success": False, "data": None})
            env, auth, handler = r
            if path in S.__dict__.get("outage", ()):
                log("OUTAGE /%s" % path)
                return self.reply(503, {"code": "503", "message": "unavailable", "object": None})
            p = self.params(raw, parts.query)
            # JSON bodies go without the token headers; the QR-code token request carries it as accessToken
            token = (self.headers.get("X-User-Access-Token") or self.headers.get("token") or p.get("token")
                     or p.get("accessToken") or "")
            c = Ctx(token, host, p.get("device_guid"))
            c.system_info = self.headers.get("System-Info", "")
            try:
                if auth == "u" and not c.user:
                    if env == "D":
                        raise Err(40426, "login expired", 426)
                    raise Err(401, "login expired" if c.expired else "not logged in", 401)
                data = handler(c, p)
                self.reply(200, envelope(env, data))
            except Err as e:
                log("ERROR /%s %s %s" % (path, e.code, e.msg))
                self.reply(e.http, envelope(env, e.data, e.code, e.msg))

    # Aliyun OSS: path style /<bucket>/<key> (the SDK uses it for an IP endpoint) or virtual host <bucket>.<host>
    @staticmethod
    def virtual_bucket(host):
        name = host.split(":")[0]
        if name != "localhost" and not name.replace(".", "").isdigit() and "." in name:
            return name.split(".")[0]
        return None

    def is_oss(self, path, host):
        return self.command in ("PUT", "GET", "HEAD", "DELETE") and (
            self.virtual_bucket(host) in S.buckets or path.split("/")[0] in S.buckets)

    def oss(self, path, host, raw):
        bucket = self.virtual_bucket(host)
        if bucket in S.buckets:
            key = path
        else:
            bucket, _, key = path.partition("/")
        auth = self.headers.get("Authorization", "")
        ak = auth[4:].split(":")[0] if auth.startswith("OSS ") else ""
        if self.command == "PUT" and (ak not in S.sts or S.sts[ak] < time.time()):
            log("OSS-DENIED %s %s/%s" % (ak, bucket, key))
            return self.reply(403, b"<?xml version=\"1.0\"?><Error><Code>InvalidAccessKeyId</Code><Message>unknown key"
                              b"</Message></Error>", "application/xml")
        obj = S.oss.get((bucket, key))
        if self.command == "PUT":
            etag = '"%s"' % hashlib.md5(raw).hexdigest().upper()
            S.oss[(bucket, key)] = {"data": raw, "type": self.headers.get("Content-Type", "application/octet-stream"),
                                    "etag": etag, "time": time.strftime("%a, %d %b %Y %H:%M:%S GMT", time.gmtime())}
            log("OSS PUT %s/%s %d" % (bucket, key, len(raw)))
            return self.reply(200, b"", "application/xml", {"ETag": etag, "x-oss-request-id": uuid.uuid4().hex,
                                                            "x-oss-hash-crc64ecma": str(crc64(raw))})
        if not obj:
            return self.reply(404, b"<?xml version=\"1.0\"?><Error><Code>NoSuchKey</Code><Message>no such key</Message>"
                              b"</Error>", "application/xml", {"x-oss-request-id": uuid.uuid4().hex})
        if self.command == "DELETE":
            del S.oss[(bucket, key)]
            return self.reply(204, b"", "application/xml", {"x-oss-request-id": uuid.uuid4().hex})
        data = obj["data"]
        status, headers = 200, {"ETag": obj["etag"], "Last-Modified": obj["time"], "x-oss-request-id": uuid.uuid4().hex,
                                "x-oss-hash-crc64ecma": str(crc64(data))}
        rng = self.headers.get("Range", "")
        if rng.startswith("bytes="):
            a, _, b = rng[6:].partition("-")
            a, b = int(a or 0), int(b) if b else len(data) - 1
            headers["Content-Range"] = "bytes %d-%d/%d" % (a, b, len(data))
            data, status = data[a:b + 1], 206
            del headers["x-oss-hash-crc64ecma"]
        return self.reply(status, data, obj["type"], headers)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = do_PATCH = handle_any


def main():
    global SEED
    port = int(os.environ.get("APP_SERVER_PORT", "18080"))
    with open(os.environ.get("APP_SERVER_SEED", os.path.join(HERE, "seed.json"))) as f:
        SEED = json.load(f)
    reset()
    # server.sh stop sends SIGTERM: the mosquitto_sub lock_replies runs ends with the server
    signal.signal(signal.SIGTERM, lambda *_: (getattr(lock_replies, "sub", None) and lock_replies.sub.kill(), os._exit(0)))
    threading.Thread(target=lock_replies, daemon=True).start()
    srv = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    log("READY http://127.0.0.1:%d/" % port)
    srv.serve_forever()


if __name__ == "__main__":
    main()
