package com.zensavan.liaohei.db.Entity;

import io.objectbox.b_2;
import io.objectbox.f;

/**
 * Builds the stored model for BlackList, Friend and User and registers their entity info.
 */
public class MyObjectBox {
    public static b_2 builder() {
        b_2 builder = new b_2(getModel());
        // One call for each entity declared in getModel.
        builder.a(BlackList_.__INSTANCE);
        builder.a(Friend_.__INSTANCE);
        builder.a(User_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        f modelBuilder = new f();
        // This pair repeats the one User gets below, the last entity declared.
        modelBuilder.a(4, 6055792014309523441L);
        modelBuilder.b(4, 3528948110943545116L);
        modelBuilder.c(0, 0L);

        // BlackList
        f.a entityBuilder = modelBuilder.a("BlackList");
        // The number 1 matches BlackList_.__ENTITY_ID. The second pair repeats the number and
        // value given to userToOneId, the last property.
        entityBuilder.a(1, 7479222079259130647L).b(5, 3252713498958309362L);
        entityBuilder.a(1);
        // Names and numbers match the fields of BlackList_ in the same order.
        entityBuilder.a("id", 6).a(1, 2285536507924527144L).a(5);
        entityBuilder.a("userId", 9).a(2, 5906569679205253571L);
        entityBuilder.a("status", 9).a(3, 8326677948995156640L);
        entityBuilder.a("timestamp", 6).a(4, 6826705360314158299L).a(2);
        // Names User as the target and userToOne as the relation, matching the ToOne field and the
        // link declared in BlackList_.
        entityBuilder.a("userToOneId", "User", "userToOne", 11).a(5, 3252713498958309362L).a(1548).b(1, 7901043085468651031L);
        entityBuilder.b();

        // Friend
        entityBuilder = modelBuilder.a("Friend");
        // The number 2 matches Friend_.__ENTITY_ID. The 13 pair repeats the one given to
        // userToOneId.
        entityBuilder.a(2, 1464908869599559189L).b(13, 8855472385203118972L);
        entityBuilder.a(1);
        // Friend's id property is key; the String id that follows is an ordinary property.
        entityBuilder.a("key", 6).a(1, 8885080656203249191L).a(5);
        entityBuilder.a("id", 9).a(2, 3316258534200677927L);
        entityBuilder.a("name", 9).a(3, 345474694398273647L);
        entityBuilder.a("portraitStr", 9).a(4, 2150606547107275141L);
        entityBuilder.a("displayName", 9).a(5, 2721103684533824277L);
        entityBuilder.a("region", 9).a(6, 8777395555354533832L);
        entityBuilder.a("phoneNumber", 9).a(7, 465124782490451931L);
        entityBuilder.a("status", 9).a(8, 3667184682217802802L);
        entityBuilder.a("timestamp", 6).a(9, 4411350603253209125L).a(2);
        entityBuilder.a("letters", 9).a(10, 530165970983560749L);
        entityBuilder.a("nameSpelling", 9).a(11, 5770751933233415999L);
        entityBuilder.a("displayNameSpelling", 9).a(12, 6436332026869153870L);
        entityBuilder.a("userToOneId", "User", "userToOne", 11).a(13, 8855472385203118972L).a(1548).b(2, 9109066995942242649L);
        entityBuilder.b();

        // User
        entityBuilder = modelBuilder.a("User");
        // The 42 pair repeats the one given to Secretvideo, the last User property.
        entityBuilder.a(4, 6055792014309523441L).b(42, 9164964637807848356L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 5317208108349686770L).a(5);
        // User property numbers run 1, 2, then 4 onward; no User property here takes 3.
        entityBuilder.a("userid", 9).a(2, 4311054595953054014L).a(8).b(3, 2713624965955016636L);

        // Names match the User field names, capitals included.
        entityBuilder.a("Status", 9).a(4, 3096457077709504859L);
        entityBuilder.a("Icon", 9).a(5, 6106658771123034434L);
        entityBuilder.a("Nickname", 9).a(6, 630664696628451931L);
        entityBuilder.a("Sex", 9).a(7, 2265389276046485837L);
        entityBuilder.a("Age", 9).a(8, 5605245550583439000L);
        entityBuilder.a("Height", 9).a(9, 4944681710025478513L);
        entityBuilder.a("Chest", 9).a(10, 8905659209793376927L);
        entityBuilder.a("Hobby", 9).a(11, 6274254094804330912L);
        entityBuilder.a("Job", 9).a(12, 590843966133776168L);
        entityBuilder.a("Ability", 9).a(13, 6340204608125090930L);
        entityBuilder.a("Txtsign", 9).a(14, 708095363731516944L);
        entityBuilder.a("Voicesign", 9).a(15, 5688995770561184785L);
        entityBuilder.a("City", 9).a(16, 6628039718493327387L);
        entityBuilder.a("Birthday", 9).a(17, 7612285285988224742L);

        entityBuilder.a("Charm", 9).a(18, 7861559241850921495L);
        entityBuilder.a("Incom", 9).a(19, 1499183490820219707L);
        entityBuilder.a("Point", 9).a(20, 3880653061858559334L);
        entityBuilder.a("Wealth", 9).a(21, 6128261850611932975L);
        entityBuilder.a("Follow", 9).a(22, 3473679720302364954L);
        entityBuilder.a("Fans", 9).a(23, 6690555633539514748L);

        entityBuilder.a("Vorates", 9).a(24, 2102169732187135412L);
        entityBuilder.a("Vostatus", 9).a(25, 8465401528071540016L);
        entityBuilder.a("Voicecalltime", 9).a(26, 6608164659959552307L);

        entityBuilder.a("Virates", 9).a(27, 3902058185347481865L);
        entityBuilder.a("Vistatus", 9).a(28, 8360407261436879892L);
        entityBuilder.a("Videocalltime", 9).a(29, 4028953181473155618L);

        entityBuilder.a("Chatstatus", 9).a(30, 1196008857930170682L);
        entityBuilder.a("Chatforbid", 9).a(31, 1974739066905561636L);

        entityBuilder.a("Isauth", 9).a(32, 188547960915581694L);
        entityBuilder.a("Isdate", 9).a(33, 4503907269517496224L);
        entityBuilder.a("Ismarital", 9).a(34, 2977171881086693249L);
        entityBuilder.a("Isfollow", 9).a(35, 6215236349183081503L);
        entityBuilder.a("Isvip", 9).a(36, 7433550974085059560L);
        entityBuilder.a("Vipexpired", 9).a(37, 1419001460353867400L);
        entityBuilder.a("Ispay", 9).a(38, 8532918051959735749L);

        entityBuilder.a("Callpraise", 9).a(39, 7261907417451521181L);
        entityBuilder.a("Callsuccesrate", 9).a(40, 2553217205447974914L);
        entityBuilder.a("Secretphoto", 9).a(41, 5648527299070961881L);
        entityBuilder.a("Secretvideo", 9).a(42, 9164964637807848356L);

        entityBuilder.b();

        return modelBuilder.a();
    }
}
