// Backend stand-in (not the real server): the signed-in user's backpack and balance, kept in the
// in-memory store; store buys pay from it and add to it (a gift pack adds its content); the store's typed lists; the
// lucky wheel's draws and milestones, the mail's attachments, and the travel event's coins and exchange, kept per user.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * UserBagManager.syncBagPack: GET /v1/bagpackV2 (a BagPackDataResp, store_bagpack.json at first);
 * ShopBagManager: GET /v1/bagpack/verId. BuyGoodsClickListener: POST /v1/shop (json id, level =
 * option index, amount, currency 10001 coins / 10000 charm) pays the option's price of the goods
 * in store_goods.json / store_charm_goods.json / store_game_goods.json priced in that currency and
 * adds the item (a timed one's days to its term, as the travel exchange does; code 511 when the balance is short),
 * to the bag of toUid when given (PresentGoodsDialog's present to a friend).
 * PropUseManager.useProp: POST /v1/item (json itemId, type 1 use / 2 take off) marks the
 * item in use, one per type. RankPresenter: the TOP_LIST config (the main ranking board's tabs).
 * GiftSender2.sendGift: POST /v1/gift (json giftId, amount, toUid, giftCat) pays amount times the
 * gift's price (chatx_gift_metas.json) in coins, nothing for a coupon send (giftCat 2), code 511 when
 * short; the receiver gets the gift's fascination as charm (a SendGiftResult); a room gift (CGiftGive 7002,
 * LiveRoomSocket) is paid the same. PropInfoLoader: GET
 * /v1/shop/{id}, the goods of that id (store_goods.json, store_charm_goods.json, store_game_goods.json,
 * store_typed_goods.json). StorePresenter: GET /v1/shop?type= lists the goods of store_typed_goods.json of that type
 * (the gift pack, the keepsake, the wedding ring), or store_goods.json when it has none. StoreBuyGiftPackDialog:
 * GET /v1/item/pack/{id} (GiftPackDetails) lists the pack's content (its meta's ext, meta_items.json), marking
 * the items held; a pack bought on POST /v1/shop adds its content (amount times each; a timed item's are days of its term) to the bag, not the pack.
 * FuelPurchaseDialog.purchase: POST /v1/stellar/buy (json content, the fuel bought) pays the offer of that much fuel
 * (roomfx_fuel_items.json, in its currency; 511 when short) and adds the fuel (19004) to the bag, answering the loots of
 * roomfx_fuel_loots.json with the fuel added and the price paid (WeddingRoom's starship takes its helps from this fuel).
 * BuyLuckyTicketDialog: POST /v1/gacha/buy (json content, the tickets bought) pays that pack's coins (lucky_shop.json; 511
 * when short) and adds the tickets under the shop's ticketId. LuckyDrawPresenter: GET /v1/gacha/info?type= is the user's
 * kept state of that wheel (LuckyDrawInfoResult); POST /v1/gacha (form type, one draw) and /v1/gacha/batch (json content =
 * continued, type; ten draws) take the free draw or the tickets, add the prizes drawn from the wheel's items and count
 * toward the week; POST /v1/gacha/reward (json content, the milestone's spins) adds and answers that milestone's reward
 * (lucky_config.json "rewards") once the week's count reaches it, once a week. EmailPresenter: POST /v1/mail/draw adds a
 * mail's attachments to the bag and balance once; GET /v1/mail/pull marks the claimed mails. RechargePresenter: GET
 * /v1/recharge and /v1/accConsume list the tiers (pay2_recharge_rewards.json, pay2_consume_rewards.json) with the user's
 * claimed ones fetched; a POST (json id) of a reached tier not yet claimed adds its loots to the bag and answers them.
 * TurtleIslands: POST /v1/travel/clocking (form amount, the trips) adds coinSum per trip (games_travel_clocking.json) of
 * 纪念币 (19005) to the bag; GET /v1/travelShop answers games_travel_shop.json with the 纪念币 held as coin; POST
 * /v1/travelShop (json id, amount) pays the goods' price ("19005:coins:days") times amount from them (511 when short)
 * and adds the item for days times amount to its term (its expT), answering the loots.
 */
final class StoreRoutes {
    /** The item types kept for a term (expT) rather than by amount, as the app counts them (PropUtils.getPropValueType). */
    private static final java.util.Set<String> TIMED = java.util.Set.of("decoration", "enter_sp_effect", "visitor_card", "title", "script_bg",
            "cp_room_bg", "home_decor", "info_card", "microphone", "room_bg", "vip_card", "chat_bubble", "live_chat_bubble", "post_card");

    private StoreRoutes() {
    }

    static void install(StandInServer s) {
        s.route("GET", "/v1/bagpackV2", c -> Reply.ok(bag(c)));
        s.route("GET", "/v1/bagpack/verId", c -> Reply.ok(new JsonPrimitive(1)));
        s.route("GET", "/config/TOP_LIST", c -> Reply.ok(new JsonPrimitive("fascination,wealth,score_match")));

        s.route("POST", "/v1/shop", c -> {
            JsonObject body = c.json();
            String id = body.get("id").getAsString();
            JsonObject goods = goods(c, id, body.has("currency") ? body.get("currency").getAsString() : "");
            if (goods == null) return Reply.fail(404, "商品不存在");
            String[] option = goods.get("price").getAsString().split("\\|")[body.get("level").getAsInt()].split(":");
            boolean charm = "10000".equals(option[0]), pack = "pack".equals(goods.get("type").getAsString());
            // a pack is paid per pack bought (amount); other goods once
            int packs = pack && body.has("amount") ? body.get("amount").getAsInt() : 1, price = Integer.parseInt(option[1]) * packs;
            JsonObject bag = bag(c);
            int balance = pay(bag, charm, price);
            if (balance < 0) return Reply.fail(511, charm ? "魅力币不足" : "海龟币不足");
            // a present (toUid) goes into the friend's bag: the buyer's answer holds only what was paid
            String to = body.has("toUid") ? body.get("toUid").getAsString() : AccountRoutes.owner(c);
            JsonArray paid = new JsonArray();
            paid.add(loot(option[0], "currency", -price, balance - price));
            boolean present = !to.equals(AccountRoutes.owner(c));
            if (present) {
                c.server.store().put("bags", AccountRoutes.owner(c), bag);
                bag = bag(c, to);
            }
            JsonArray loots = present ? new JsonArray() : paid;
            if (pack) {
                for (JsonElement e : packContent(c, id)) {
                    JsonObject part = e.getAsJsonObject(), held = item(bag, part.get("metaId").getAsString());
                    int amount = part.get("amount").getAsInt() * packs;
                    if (TIMED.contains(part.get("type").getAsString())) { // a timed item's amount is its days
                        loots.add(extend(bag, part.get("metaId").getAsString(), part.get("type").getAsString(), amount));
                        continue;
                    }
                    if (held == null) {
                        held = part.deepCopy();
                        held.addProperty("amount", 0);
                        held.addProperty("inUse", false);
                        bag.getAsJsonArray("items").add(held);
                    }
                    held.addProperty("amount", held.get("amount").getAsInt() + amount);
                    loots.add(loot(part.get("metaId").getAsString(), part.get("type").getAsString(), amount, held.get("amount").getAsInt()));
                }
                c.server.store().put("bags", to, bag);
                return Reply.ok(paid);
            }
            String type = goods.get("type").getAsString();
            // a timed good adds the option's days to its term, others one to the amount held
            loots.add(TIMED.contains(type) ? extend(bag, id, type, Integer.parseInt(option[2])) : loot(id, type, 1, add(bag, id, type, 1)));
            c.server.store().put("bags", to, bag);
            return Reply.ok(paid);
        });

        s.route("POST", "/v1/gift", c -> {
            JsonObject body = c.json();
            JsonObject meta = c.server.find("chatx_gift_metas.json", body.get("giftId").getAsString());
            if (meta == null) return Reply.fail(404, "礼物不存在");
            int amount = body.get("amount").getAsInt();
            int price = price(meta, amount, body.has("giftCat") ? body.get("giftCat").getAsInt() : 0);
            JsonObject answer = sendGift(c, meta, amount, price, body.has("toUid") ? body.get("toUid").getAsString() : null);
            if (answer == null) return Reply.fail(511, "海龟币不足");
            // a tip (打赏) to a story's author, at a round's result (11) or on the story's detail (12), is kept as theirs
            int scene = body.has("giftType") ? body.get("giftType").getAsInt() : 0;
            if ((scene == 11 || scene == 12) && body.has("toUid")) RewardRoutes.keep(c, body.get("toUid").getAsString(), amount);
            return Reply.ok(answer);
        });

        s.route("POST", "/v1/stellar/buy", c -> {
            int count = c.json().get("content").getAsInt();
            JsonObject offer = null;
            for (JsonElement e : c.server.loadJson("roomfx_fuel_items.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("cardAmount").getAsInt() == count) offer = e.getAsJsonObject();
            }
            if (offer == null) return Reply.fail(404, "商品不存在");
            boolean charm = "10000".equals(offer.get("coinType").getAsString());
            int price = offer.get("coinAmount").getAsInt();
            JsonObject bag = bag(c);
            int balance = pay(bag, charm, price);
            if (balance < 0) return Reply.fail(511, charm ? "魅力币不足" : "海龟币不足");
            JsonObject fuel = item(bag, "19004");
            if (fuel == null) {
                fuel = new JsonObject();
                fuel.addProperty("metaId", "19004");
                fuel.addProperty("type", "item");
                fuel.addProperty("amount", 0);
                fuel.addProperty("inUse", false);
                fuel.addProperty("name", "燃料");
                bag.getAsJsonArray("items").add(fuel);
            }
            fuel.addProperty("amount", fuel.get("amount").getAsInt() + count);
            c.server.store().put("bags", AccountRoutes.owner(c), bag);
            JsonArray loots = c.server.loadJson("roomfx_fuel_loots.json").getAsJsonArray();
            for (JsonElement e : loots) {
                JsonObject loot = e.getAsJsonObject();
                boolean paid = !"19004".equals(loot.get("id").getAsString());
                loot.addProperty("id", paid ? offer.get("coinType").getAsString() : "19004");
                loot.addProperty("amount", paid ? -price : count);
                loot.addProperty("afterAmount", paid ? balance - price : fuel.get("amount").getAsInt());
            }
            return Reply.ok(loots);
        });

        s.route("POST", "/v1/gacha/buy", c -> {
            int count = c.json().get("content").getAsInt();
            JsonObject shop = c.server.loadJson("lucky_shop.json").getAsJsonObject(), offer = null;
            for (JsonElement e : shop.getAsJsonArray("cardPrices")) {
                if (e.getAsJsonObject().get("cardAmount").getAsInt() == count) offer = e.getAsJsonObject();
            }
            if (offer == null) return Reply.fail(404, "商品不存在");
            int price = offer.get("coinAmount").getAsInt();
            JsonObject bag = bag(c);
            int balance = pay(bag, false, price);
            if (balance < 0) return Reply.fail(511, "海龟币不足");
            String ticket = shop.get("ticketId").getAsString();
            int held = add(bag, ticket, "item", count);
            c.server.store().put("bags", AccountRoutes.owner(c), bag);
            JsonArray loots = new JsonArray();
            loots.add(loot("10001", "currency", -price, balance - price));
            loots.add(loot(ticket, "item", count, held));
            return Reply.ok(loots);
        });

        // the wheel (type 0 common, 1 senior): the user's state of it (lucky_info.json at first), its week's count and
        // claimed milestones from Monday 00:00, its free draws from 00:00 (China time)
        s.route("GET", "/v1/gacha/info", c -> Reply.ok(wheel(c, c.query.getOrDefault("type", "0"))));
        s.route("POST", "/v1/gacha", c -> draw(c, Call.parseQuery(c.body).getOrDefault("type", "0"), 1, false));
        s.route("POST", "/v1/gacha/batch", c -> {
            JsonObject body = c.json();
            return draw(c, body.get("type").getAsString(), 10, body.has("content") && !body.get("content").isJsonNull() && body.get("content").getAsBoolean());
        });

        s.route("POST", "/v1/gacha/reward", c -> {
            JsonObject body = c.json();
            int times = body.get("content").getAsInt();
            String type = body.has("type") ? body.get("type").getAsString() : "0";
            JsonObject state = wheel(c, type);
            for (JsonElement e : c.server.loadJson("lucky_config.json").getAsJsonObject().getAsJsonArray("rewards")) {
                if (e.getAsJsonObject().get("times").getAsInt() != times) continue;
                if (state.get("timesOfWeek").getAsInt() < times) return Reply.fail(400, "累计次数未达到");
                if (state.getAsJsonArray("receivedRewardTimes").contains(new JsonPrimitive(times))) return Reply.fail(400, "奖励已领取");
                state.getAsJsonArray("receivedRewardTimes").add(times);
                c.server.store().put("gacha", AccountRoutes.owner(c) + ":" + type, state);
                JsonObject reward = e.getAsJsonObject().getAsJsonObject("loot"), bag = bag(c);
                String id = reward.get("metaId").getAsString();
                JsonObject got = grant(bag, id, reward.get("type").getAsString(), reward.get("amount").getAsInt());
                c.server.store().put("bags", AccountRoutes.owner(c), bag);
                got.add("name", c.server.find("meta_items.json", id).get("name"));
                JsonArray loots = new JsonArray();
                loots.add(got);
                return Reply.ok(loots);
            }
            return Reply.fail(404, "奖励不存在");
        });

        // EmailManager.observeEmails: GET /v1/mail/pull?mailId= answers the mails newer than that one (mail_pull.json lists
        // the newest first; all when it is not there), those the user claimed with status 1
        s.route("GET", "/v1/mail/pull", c -> {
            JsonObject pulled = c.server.loadJson("mail_pull.json").getAsJsonObject();
            JsonArray newer = new JsonArray();
            for (JsonElement m : pulled.getAsJsonArray("list")) {
                String id = m.getAsJsonObject().get("mailId").getAsString();
                if (id.equals(c.query.get("mailId"))) break;
                if (c.server.store().get("mailDraws", AccountRoutes.owner(c) + ":" + id) != null) m.getAsJsonObject().addProperty("status", 1);
                newer.add(m);
            }
            pulled.add("list", newer);
            return Reply.ok(pulled);
        });
        // EmailPresenter.showEmail: POST /v1/mail/draw (json: the mail ids) adds the attachments of each listed mail
        // (mail_pull.json) to the bag, once per user and mail; refused when none is left to claim
        s.route("POST", "/v1/mail/draw", c -> {
            JsonObject bag = bag(c);
            JsonArray loots = new JsonArray();
            for (JsonElement id : JsonParser.parseString(c.body).getAsJsonArray()) {
                String key = AccountRoutes.owner(c) + ":" + id.getAsString();
                for (JsonElement m : c.server.loadJson("mail_pull.json").getAsJsonObject().getAsJsonArray("list")) {
                    if (!m.getAsJsonObject().get("mailId").equals(id) || c.server.store().get("mailDraws", key) != null) continue;
                    c.server.store().put("mailDraws", key, new JsonObject());
                    for (JsonElement a : m.getAsJsonObject().getAsJsonArray("attachItems")) {
                        String metaId = a.getAsJsonObject().get("metaId").getAsString();
                        JsonObject meta = c.server.find("meta_items.json", metaId);
                        loots.add(grant(bag, metaId, meta != null ? meta.get("type").getAsString() : "item", a.getAsJsonObject().get("amount").getAsInt()));
                    }
                }
            }
            if (loots.isEmpty()) return Reply.fail(400, "附件已领取");
            c.server.store().put("bags", AccountRoutes.owner(c), bag);
            return Reply.ok(loots);
        });

        // the reward tiers: recharge (GET/POST v1/recharge) and spend (GET/POST v1/accConsume), claims kept per user
        for (String[] tiers : new String[][] {{"/v1/recharge", "pay2_recharge_rewards.json"}, {"/v1/accConsume", "pay2_consume_rewards.json"}}) {
            s.route("GET", tiers[0], c -> {
                JsonObject list = c.server.loadJson(tiers[1]).getAsJsonObject();
                for (JsonElement e : list.getAsJsonArray("items")) {
                    JsonObject tier = e.getAsJsonObject();
                    if (c.server.store().get("rewardTiers", AccountRoutes.owner(c) + ":" + tier.get("id").getAsString()) != null) tier.addProperty("fetch", true);
                }
                return Reply.ok(list);
            });
            s.route("POST", tiers[0], c -> {
                String id = c.json().get("id").getAsString(), key = AccountRoutes.owner(c) + ":" + id;
                for (JsonElement e : c.server.loadJson(tiers[1]).getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject tier = e.getAsJsonObject();
                    if (!tier.get("id").getAsString().equals(id)) continue;
                    if (!tier.get("canFetch").getAsBoolean() || c.server.store().get("rewardTiers", key) != null) return Reply.fail(400, "不可领取");
                    c.server.store().put("rewardTiers", key, new JsonObject());
                    JsonObject bag = bag(c);
                    JsonArray loots = new JsonArray();
                    for (JsonElement r : tier.getAsJsonArray("loots")) {
                        JsonObject reward = r.getAsJsonObject();
                        JsonObject got = grant(bag, reward.get("metaId").getAsString(), reward.get("type").getAsString(), reward.get("amount").getAsInt());
                        got.add("name", reward.get("name"));
                        loots.add(got);
                    }
                    c.server.store().put("bags", AccountRoutes.owner(c), bag);
                    return Reply.ok(loots);
                }
                return Reply.fail(404, "奖励不存在");
            });
        }

        s.route("POST", "/v1/item", c -> {
            JsonObject body = c.json();
            JsonObject bag = bag(c);
            JsonObject used = item(bag, body.get("itemId").getAsString());
            if (used == null) return Reply.fail(404, "道具不存在");
            boolean use = "1".equals(body.get("type").getAsString());
            for (JsonElement e : bag.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (it.get("type").equals(used.get("type"))) it.addProperty("inUse", use && it == used);
            }
            c.server.store().put("bags", AccountRoutes.owner(c), bag);
            JsonObject answer = new JsonObject();
            answer.add("takeoff", JsonNull.INSTANCE);
            answer.add("consumes", new JsonArray());
            answer.add("produces", new JsonArray());
            return Reply.ok(answer);
        });

        // the travel event: a sailing grants its coins (纪念币, 19005) to the bag; the exchange lists them and pays from them
        s.route("POST", "/v1/travel/clocking", c -> {
            JsonObject trip = c.server.loadJson("games_travel_clocking.json").getAsJsonObject(), bag = bag(c);
            int times = Integer.parseInt(Call.parseQuery(c.body).getOrDefault("amount", "1")), coins = trip.get("coinSum").getAsInt() * times;
            grant(bag, "19005", "item", coins);
            c.server.store().put("bags", AccountRoutes.owner(c), bag);
            trip.addProperty("amount", times);
            trip.addProperty("coinSum", coins);
            return Reply.ok(trip);
        });
        s.route("GET", "/v1/travelShop", c -> {
            JsonObject shop = c.server.loadJson("games_travel_shop.json").getAsJsonObject(), held = item(bag(c), "19005");
            shop.addProperty("coin", held == null ? 0 : held.get("amount").getAsInt());
            return Reply.ok(shop);
        });
        s.route("POST", "/v1/travelShop", c -> {
            JsonObject body = c.json(), bag = bag(c), held = item(bag, "19005"), goods = null;
            for (JsonElement e : c.server.loadJson("games_travel_shop.json").getAsJsonObject().getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("metaId").getAsString().equals(body.get("id").getAsString())) goods = e.getAsJsonObject();
            }
            if (goods == null) return Reply.fail(404, "商品不存在");
            String[] option = goods.get("price").getAsString().split(":"); // coin:price:days
            int amount = body.get("amount").getAsInt(), price = Integer.parseInt(option[1]) * amount;
            if (held == null || held.get("amount").getAsInt() < price) return Reply.fail(511, "纪念币不足");
            JsonArray loots = new JsonArray();
            loots.add(grant(bag, "19005", "item", -price));
            loots.add(extend(bag, goods.get("metaId").getAsString(), goods.get("type").getAsString(), Integer.parseInt(option[2]) * amount));
            c.server.store().put("bags", AccountRoutes.owner(c), bag);
            return Reply.ok(loots);
        });
    }

    /** GET /v1/shop (by type), /v1/shop/{id} and /v1/item/pack/{id}; installed before the route tables, so that their literal /v1/shop/hot etc. take precedence. */
    static void installGoodsById(StandInServer s) {
        s.route("GET", "/v1/shop", c -> {
            JsonArray typed = new JsonArray();
            for (JsonElement e : c.server.loadJson("store_typed_goods.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("type").getAsString().equals(c.query.get("type"))) typed.add(e);
            }
            return Reply.ok(typed.isEmpty() ? c.server.loadJson("store_goods.json") : typed);
        });
        s.route("GET", "/v1/item/pack/{id}", c -> {
            JsonObject meta = c.server.find("meta_items.json", c.param("id"));
            if (meta == null || !"pack".equals(meta.get("type").getAsString())) return Reply.fail(404, "礼包不存在");
            JsonObject bag = bag(c), pack = new JsonObject();
            JsonArray items = packContent(c, c.param("id"));
            for (JsonElement e : items) {
                e.getAsJsonObject().addProperty("obtained", item(bag, e.getAsJsonObject().get("metaId").getAsString()) != null);
            }
            pack.add("items", items);
            pack.add("minimumLoot", JsonNull.INSTANCE);
            pack.addProperty("openType", 0);
            pack.addProperty("packType", JsonParser.parseString(meta.get("ext").getAsString()).getAsJsonObject().get("packType").getAsString());
            return Reply.ok(pack);
        });
        s.route("GET", "/v1/shop/{id}", c -> {
            JsonObject goods = goods(c, c.param("id"), null);
            return goods == null ? Reply.fail(404, "商品不存在") : Reply.ok(goods);
        });
    }

    static JsonObject bag(Call c) {
        return bag(c, AccountRoutes.owner(c));
    }

    private static JsonObject bag(Call c, String uid) {
        return bag(c.server, uid);
    }

    private static JsonObject bag(StandInServer s, String uid) {
        JsonObject stored = s.store().get("bags", uid);
        return stored != null ? stored.deepCopy() : s.loadJson("store_bagpack.json").getAsJsonObject();
    }

    static JsonObject item(JsonObject bag, String metaId) {
        for (JsonElement e : bag.getAsJsonArray("items")) {
            if (metaId.equals(e.getAsJsonObject().get("metaId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The content of the pack of this meta id: {metaId, amount, type, name} of each "id:amount[:odds]" of its ext's content;
     * the type is the bag's type of the item (the type its goods are sold as), the meta's own only for an item no goods sell.
     */
    private static JsonArray packContent(Call c, String packId) {
        JsonArray out = new JsonArray();
        JsonObject ext = JsonParser.parseString(c.server.find("meta_items.json", packId).get("ext").getAsString()).getAsJsonObject();
        for (String entry : ext.get("content").getAsString().split("[|,]")) {
            String[] f = entry.trim().split(":");
            JsonObject meta = c.server.find("meta_items.json", f[0]), goods = goods(c, f[0], null), part = new JsonObject();
            part.addProperty("metaId", f[0]);
            part.addProperty("amount", Integer.parseInt(f[1]));
            part.add("type", (goods != null ? goods : meta).get("type"));
            part.add("name", meta.get("name"));
            out.add(part);
        }
        return out;
    }

    /** The goods of this id whose options are priced in the currency the buy names (any currency when null). */
    private static JsonObject goods(Call c, String metaId, String currency) {
        for (String file : new String[] {"store_goods.json", "store_charm_goods.json", "store_game_goods.json", "store_typed_goods.json"}) {
            for (JsonElement e : c.server.loadJson(file).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                if (metaId.equals(g.get("metaId").getAsString()) && (currency == null || g.get("price").getAsString().startsWith(currency + ":"))) return g;
            }
        }
        return null;
    }

    /**
     * Sends amount of the gift (meta) for price coins of the signed-in user's bag, the receiver to (none: null) getting
     * the gift's fascination as charm; the SendGiftResult, or null when the coins are short (nothing paid).
     */
    static JsonObject sendGift(Call c, JsonObject meta, int amount, int price, String to) {
        return sendGift(c.server, AccountRoutes.owner(c), meta, amount, price, to);
    }

    /** The same sent by the user from (a room gift, LiveRoomSocket's 7002). */
    static JsonObject sendGift(StandInServer s, String from, JsonObject meta, int amount, int price, String to) {
        JsonObject bag = bag(s, from);
        int balance = pay(bag, false, price);
        if (balance < 0) return null;
        s.store().put("bags", from, bag);
        JsonObject answer = new JsonObject();
        answer.addProperty("giftAmount", amount);
        answer.add("giftMeta", meta);
        answer.add("loot", new JsonArray());
        answer.getAsJsonArray("loot").add(loot("10001", "currency", -price, balance - price));
        answer.add("receiver", new JsonArray());
        if (to != null) {
            JsonObject toBag = bag(s, to);
            int charm = meta.get("fascination").getAsInt() * amount;
            toBag.addProperty("charmCoin", toBag.get("charmCoin").getAsInt() + charm);
            s.store().put("bags", to, toBag);
            JsonObject got = loot("10000", "currency", charm, toBag.get("charmCoin").getAsInt());
            got.addProperty("name", "魅力");
            answer.getAsJsonArray("receiver").add(got);
        }
        return answer;
    }

    /** What amount of the gift (meta, chatx_gift_metas.json) costs in coins: nothing for a coupon send (giftCat 2). */
    static int price(JsonObject meta, int amount, int giftCat) {
        return giftCat == 2 ? 0 : meta.get("price").getAsInt() * amount;
    }

    /** Pays the price from the bag's coins (its charm coins for charm); the balance before, or -1 when short (nothing paid). */
    static int pay(JsonObject bag, boolean charm, int price) {
        String key = charm ? "charmCoin" : "oaoCoin";
        int balance = bag.get(key).getAsInt();
        if (balance < price) return -1;
        bag.addProperty(key, balance - price);
        return balance;
    }

    /**
     * Adds days to the term of the item (its expT, in seconds; from now when not held or run out, none when held for
     * good); the loot of it, the days and the expiry after, as the app reads a timed item's loot.
     */
    private static JsonObject extend(JsonObject bag, String metaId, String type, int days) {
        long now = System.currentTimeMillis() / 1000;
        if (item(bag, metaId) == null) {
            add(bag, metaId, type, 1);
            item(bag, metaId).addProperty("expT", now);
        }
        JsonObject held = item(bag, metaId);
        long expT = held.has("expT") ? held.get("expT").getAsLong() : -1;
        if (expT >= 0) expT = Math.max(expT, now) + days * 86_400L;
        held.addProperty("expT", expT);
        return loot(metaId, type, days, (int) expT);
    }

    /** Adds amount of the item to the bag (a new item of this type when not held, none left when spent to 0, as the app drops it); the amount held after. */
    private static int add(JsonObject bag, String metaId, String type, int amount) {
        JsonObject held = item(bag, metaId);
        if (held == null) {
            held = new JsonObject();
            held.addProperty("metaId", metaId);
            held.addProperty("type", type);
            held.addProperty("amount", 0);
            held.addProperty("inUse", false);
            bag.getAsJsonArray("items").add(held);
        }
        held.addProperty("amount", held.get("amount").getAsInt() + amount);
        if (held.get("amount").getAsInt() == 0) bag.getAsJsonArray("items").remove(held);
        return held.get("amount").getAsInt();
    }

    /** The user's state of the wheel of this type, its week's count and milestones, and its day's free draws, reset when past. */
    private static JsonObject wheel(Call c, String type) {
        long day = (System.currentTimeMillis() + 8 * 3600_000L) / 86_400_000L, week = (day + 3) / 7; // day 0 (1970-01-01) was a Thursday
        JsonObject kept = c.server.store().get("gacha", AccountRoutes.owner(c) + ":" + type);
        JsonObject state = kept != null ? kept : c.server.loadJson("lucky_info.json").getAsJsonObject();
        if (!state.has("week") || state.get("week").getAsLong() != week) {
            state.addProperty("timesOfWeek", 0);
            state.add("receivedRewardTimes", new JsonArray());
        }
        if (!state.has("day") || state.get("day").getAsLong() != day) state.addProperty("freeTimesOfToday", 0);
        state.addProperty("week", week);
        state.addProperty("day", day);
        return state;
    }

    /**
     * Draws count times on the wheel: a single draw is free while the day's free draws last, else it takes priceForOne
     * tickets (under the shop's ticketId), ten take priceForTen (priceForContinue when continued); refused when short.
     * Each prize is one of the wheel's items (lucky_config.json) at random by its rate, added to the bag; each draw adds
     * one to the luck value, and the draw that fills it (luckyUpLimit) gives the rarest item and starts it again.
     */
    private static Reply draw(Call c, String type, int count, boolean continued) {
        JsonObject config = c.server.loadJson("lucky_config.json").getAsJsonObject(), state = wheel(c, type), bag = bag(c);
        boolean free = count == 1 && state.get("freeTimesOfToday").getAsInt() < config.get("timesForFreeEveryday").getAsInt();
        int cost = free ? 0 : config.get(count == 1 ? "priceForOne" : continued ? "priceForContinue" : "priceForTen").getAsInt();
        String ticket = c.server.loadJson("lucky_shop.json").getAsJsonObject().get("ticketId").getAsString();
        JsonObject tickets = item(bag, ticket);
        if (cost > 0 && (tickets == null || tickets.get("amount").getAsInt() < cost)) return Reply.fail(400, "奖券不足");
        if (cost > 0) tickets.addProperty("amount", tickets.get("amount").getAsInt() - cost);
        JsonArray items = config.getAsJsonArray("items"), indices = new JsonArray(), lists = new JsonArray();
        int luck = state.get("luckyV").getAsInt(), rarest = 0;
        for (int i = 0; i < items.size(); i++) {
            if (rate(items.get(i)) < rate(items.get(rarest))) rarest = i;
        }
        for (int n = 0; n < count; n++) {
            int index = 0;
            if (++luck >= config.get("luckyUpLimit").getAsInt()) {
                index = rarest;
                luck = 0;
            } else {
                double r = java.util.concurrent.ThreadLocalRandom.current().nextDouble(), sum = 0;
                for (JsonElement e : items) sum += rate(e);
                for (double at = rate(items.get(0)); r * sum >= at && index < items.size() - 1; ) at += rate(items.get(++index));
            }
            JsonObject prize = items.get(index).getAsJsonObject();
            JsonObject got = grant(bag, prize.get("itemId").getAsString(), prize.get("type").getAsString(), prize.get("num").getAsInt());
            got.add("name", prize.get("name"));
            indices.add(index);
            lists.add(got);
        }
        state.addProperty("timesOfWeek", state.get("timesOfWeek").getAsInt() + count);
        state.addProperty("freeTimesOfToday", state.get("freeTimesOfToday").getAsInt() + (free ? 1 : 0));
        state.addProperty("luckyV", luck);
        c.server.store().put("gacha", AccountRoutes.owner(c) + ":" + type, state);
        c.server.store().put("bags", AccountRoutes.owner(c), bag);
        JsonObject answer = new JsonObject();
        answer.add("indices", indices);
        answer.add("lists", lists);
        answer.addProperty("luckyValue", luck);
        return Reply.ok(answer);
    }

    private static double rate(JsonElement item) {
        return item.getAsJsonObject().get("rate").getAsDouble();
    }

    /** Adds amount of the meta to the bag (to its coins for 10001, its charm coins for 10000); the loot of it. */
    private static JsonObject grant(JsonObject bag, String metaId, String type, int amount) {
        String coin = "10001".equals(metaId) ? "oaoCoin" : "10000".equals(metaId) ? "charmCoin" : null;
        if (coin == null) return loot(metaId, type, amount, add(bag, metaId, type, amount));
        bag.addProperty(coin, bag.get(coin).getAsInt() + amount);
        return loot(metaId, "currency", amount, bag.get(coin).getAsInt());
    }

    static JsonObject loot(String id, String type, int amount, int after) {
        JsonObject loot = new JsonObject();
        loot.addProperty("id", id);
        loot.addProperty("type", type);
        loot.addProperty("amount", amount);
        loot.addProperty("afterAmount", after);
        return loot;
    }
}
