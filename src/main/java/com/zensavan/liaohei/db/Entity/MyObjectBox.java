/*
 * Builds the ObjectBox store configuration for BlackList, Friend and User. builder() encodes a
 * schema model with getModel and registers the EntityInfo singleton of each entity, and the caller
 * configures and builds the store from the returned builder. getModel first records the highest
 * entity, index and relation ids. It then declares each entity's id, its last property id, and
 * each property's name, type code, id and optional flags and index id. Each entity ends with
 * entityDone before the next one starts.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * Each call builds a new model and a new builder. BlackList_ and Friend_ report entity ids 1
     * and 2, the same ids they get below.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BlackList_.__INSTANCE);
        builder.entity(Friend_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId repeats the id and long value declared for User, the highest entity id in
        // this model.
        modelBuilder.lastEntityId(4, 6055792014309523441L);
        modelBuilder.lastIndexId(4, 3528948110943545116L);
        // No relation ids are used, because both to-one links below are declared as properties
        // that name their target.
        modelBuilder.lastRelationId(0, 0L);

        // BlackList
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BlackList");
        // lastPropertyId repeats the id and long value of userToOneId, the highest BlackList
        // property id.
        entityBuilder.id(1, 7479222079259130647L).lastPropertyId(5, 3252713498958309362L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2285536507924527144L).flags(5);
        entityBuilder.property("userId", 9).id(2, 5906569679205253571L);
        entityBuilder.property("status", 9).id(3, 8326677948995156640L);
        entityBuilder.property("timestamp", 6).id(4, 6826705360314158299L).flags(2);
        // The extra arguments name the target entity User and the relation field userToOne, tying
        // this column to BlackList_.userToOne; it carries index id 1.
        entityBuilder.property("userToOneId", "User", "userToOne", 11).id(5, 3252713498958309362L).flags(1548).indexId(1, 7901043085468651031L);
        entityBuilder.entityDone();

        // Friend
        entityBuilder = modelBuilder.entity("Friend");
        // As with BlackList, lastPropertyId repeats the id and long value of userToOneId, here
        // property 13.
        entityBuilder.id(2, 1464908869599559189L).lastPropertyId(13, 8855472385203118972L);
        entityBuilder.flags(1);
        entityBuilder.property("key", 6).id(1, 8885080656203249191L).flags(5);
        entityBuilder.property("id", 9).id(2, 3316258534200677927L);
        entityBuilder.property("name", 9).id(3, 345474694398273647L);
        entityBuilder.property("portraitStr", 9).id(4, 2150606547107275141L);
        entityBuilder.property("displayName", 9).id(5, 2721103684533824277L);
        entityBuilder.property("region", 9).id(6, 8777395555354533832L);
        entityBuilder.property("phoneNumber", 9).id(7, 465124782490451931L);
        entityBuilder.property("status", 9).id(8, 3667184682217802802L);
        entityBuilder.property("timestamp", 6).id(9, 4411350603253209125L).flags(2);
        entityBuilder.property("letters", 9).id(10, 530165970983560749L);
        entityBuilder.property("nameSpelling", 9).id(11, 5770751933233415999L);
        entityBuilder.property("displayNameSpelling", 9).id(12, 6436332026869153870L);
        // Friend's relation column is declared like BlackList's, with index id 2.
        entityBuilder.property("userToOneId", "User", "userToOne", 11).id(13, 8855472385203118972L).flags(1548).indexId(2, 9109066995942242649L);
        entityBuilder.entityDone();

        // User
        entityBuilder = modelBuilder.entity("User");
        // lastPropertyId repeats the id and long value of Secretvideo, property 42.
        entityBuilder.id(4, 6055792014309523441L).lastPropertyId(42, 9164964637807848356L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5317208108349686770L).flags(5);
        // userid is the only User property given an index id.
        entityBuilder.property("userid", 9).id(2, 4311054595953054014L).flags(8).indexId(3, 2713624965955016636L);

        // No User property uses id 3. From here the names copy the capitalized User field names
        // exactly, in field order.
        entityBuilder.property("Status", 9).id(4, 3096457077709504859L);
        entityBuilder.property("Icon", 9).id(5, 6106658771123034434L);
        entityBuilder.property("Nickname", 9).id(6, 630664696628451931L);
        entityBuilder.property("Sex", 9).id(7, 2265389276046485837L);
        entityBuilder.property("Age", 9).id(8, 5605245550583439000L);
        entityBuilder.property("Height", 9).id(9, 4944681710025478513L);
        entityBuilder.property("Chest", 9).id(10, 8905659209793376927L);
        entityBuilder.property("Hobby", 9).id(11, 6274254094804330912L);
        entityBuilder.property("Job", 9).id(12, 590843966133776168L);
        entityBuilder.property("Ability", 9).id(13, 6340204608125090930L);
        entityBuilder.property("Txtsign", 9).id(14, 708095363731516944L);
        entityBuilder.property("Voicesign", 9).id(15, 5688995770561184785L);
        entityBuilder.property("City", 9).id(16, 6628039718493327387L);
        entityBuilder.property("Birthday", 9).id(17, 7612285285988224742L);

        entityBuilder.property("Charm", 9).id(18, 7861559241850921495L);
        entityBuilder.property("Incom", 9).id(19, 1499183490820219707L);
        entityBuilder.property("Point", 9).id(20, 3880653061858559334L);
        entityBuilder.property("Wealth", 9).id(21, 6128261850611932975L);
        entityBuilder.property("Follow", 9).id(22, 3473679720302364954L);
        entityBuilder.property("Fans", 9).id(23, 6690555633539514748L);

        entityBuilder.property("Vorates", 9).id(24, 2102169732187135412L);
        entityBuilder.property("Vostatus", 9).id(25, 8465401528071540016L);
        entityBuilder.property("Voicecalltime", 9).id(26, 6608164659959552307L);

        entityBuilder.property("Virates", 9).id(27, 3902058185347481865L);
        entityBuilder.property("Vistatus", 9).id(28, 8360407261436879892L);
        entityBuilder.property("Videocalltime", 9).id(29, 4028953181473155618L);

        entityBuilder.property("Chatstatus", 9).id(30, 1196008857930170682L);
        entityBuilder.property("Chatforbid", 9).id(31, 1974739066905561636L);

        entityBuilder.property("Isauth", 9).id(32, 188547960915581694L);
        entityBuilder.property("Isdate", 9).id(33, 4503907269517496224L);
        entityBuilder.property("Ismarital", 9).id(34, 2977171881086693249L);
        entityBuilder.property("Isfollow", 9).id(35, 6215236349183081503L);
        entityBuilder.property("Isvip", 9).id(36, 7433550974085059560L);
        entityBuilder.property("Vipexpired", 9).id(37, 1419001460353867400L);
        entityBuilder.property("Ispay", 9).id(38, 8532918051959735749L);

        entityBuilder.property("Callpraise", 9).id(39, 7261907417451521181L);
        entityBuilder.property("Callsuccesrate", 9).id(40, 2553217205447974914L);
        entityBuilder.property("Secretphoto", 9).id(41, 5648527299070961881L);
        entityBuilder.property("Secretvideo", 9).id(42, 9164964637807848356L);

        entityBuilder.entityDone();

        // Turns the collected declarations into the byte array that builder() passes to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }
}
