package app.listing;

import app.model.UserItem;

import data.DataDocument;

import net.veltenia.barcode.UserListActivity;

public class UserListLoader implements Runnable {
    public final UserListActivity.LoadUsersTask owner;

    public UserListLoader(UserListActivity.LoadUsersTask daughter) {
        this.owner = daughter;
    }
            
    @Override
    public void run() {
        try {
            // 4 is View.INVISIBLE. The view is hidden before the items are converted, so it stays
            // hidden even if a conversion throws.
            owner.userListActivity.machiSelectProgress.setVisibility(4);
            // Items are appended, so userList keeps entries already added.
            for (DataDocument item : owner.pageUsers) {
              UserItem userItem = owner.userListActivity.toUserItem(item);
              owner.userListActivity.userList.add(userItem);
            }
            owner.userListActivity.recyclerView.setAdapter(null);
            owner.userListActivity.handleError();
          }
          catch (Exception ex) {                                            
          }
      }
}
